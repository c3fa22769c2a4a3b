/*
 * Records uncaught exceptions as ExceptionLog rows and then ends the process. init is called once
 * at application start: it stores the context and installs this handler as the default, keeping
 * the previous one. uncaughtException needs that context, so init must run first. The single
 * instance comes from the synchronized getInstance.
 */
package com.mirevik.android.common.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.ExceptionLogDao;
import com.mirevik.android.dc.model.ExceptionLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = CrashHandler.class.getSimpleName();
	
	private Thread.UncaughtExceptionHandler defaultHandler;

	private static CrashHandler instance;

	private Context context;

	private Properties deviceInfo = new Properties();
	
	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public final void init(Context context) {
		this.context = context;
		// The previous handler is kept so that a crash not marked handled can still reach it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		boolean isHandled = false;
		if (ex == null) {
			isHandled = true;
		} else {
			if (ex.getClass().getName() != null) {
				new LooperThread(this).start();

				try {
					PackageManager pm = context.getPackageManager();
					PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
					if (pi != null) {
						// A missing versionName is stored as the text not set, and versionCode is
						// stored as a string, so getProperty can read both.
						deviceInfo.put("versionName", pi.versionName == null? "not set": pi.versionName);
						deviceInfo.put("versionCode", "" + pi.versionCode);
					}
				} catch (PackageManager.NameNotFoundException e) {
				}

				// Each static field of Build is copied as text under its own name, and any field
				// that fails to read is skipped. The HARDWARE entry is read below.
				Field[] fields = Build.class.getDeclaredFields();
				for (Field field : fields) {
					try {
						field.setAccessible(true);
						deviceInfo.put(field.getName(), "" + field.get(null));
					} catch (Exception e) {
					}
				}

				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				ex.printStackTrace(pw);
				String exceptionStackTrace = sw.toString();
				pw.close();
				
				ExceptionLog exceptionLog = new ExceptionLog();
				exceptionLog.setHardware(deviceInfo.getProperty("HARDWARE"));
				exceptionLog.setVersionCode(deviceInfo.getProperty("versionCode"));
				exceptionLog.setVersionName(deviceInfo.getProperty("versionName"));
				exceptionLog.setExceptionName(ex.getClass().getName());
				exceptionLog.setExceptionStackTrace(exceptionStackTrace);
				exceptionLog.setOccurTime(new Date());
				
				((ExceptionLogDao) DaoFactory.getInstance(this.context)
						.getDao(10)).insert(exceptionLog);
				isHandled = true;
			}
		}

		// When isHandled is true, the previous handler is skipped: the thread waits five seconds,
		// then kills this process and exits with status 10.
		if (!isHandled && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}
}
