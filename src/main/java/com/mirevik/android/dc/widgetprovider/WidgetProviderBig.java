/*
 * Keeps a home-screen widget showing today's scan counts for the logged-in user, or a
 * not-logged-in layout when no user code is set. Update broadcasts lead to refreshWidgets. It may
 * queue a scan upload and a location upload on the thread pool, then pushes new views and reposts
 * RefreshRunnable on the shared Handler, so it runs again a minute later. The static flags block a
 * second upload of each kind until the running task clears them. A tap broadcasts ACTION_CLICKED
 * back to this provider, which opens the login activity. onReceive stores lastContext so the timed
 * refresh has a context to use.
 */
package com.mirevik.android.dc.widgetprovider;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.format.DateUtils;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.app.ThreadPool;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.LocationLogDao;
import com.mirevik.android.dc.dao.ScanDao;
import com.mirevik.android.dc.model.LocationLog;
import com.mirevik.android.dc.task.ScanUploader;
import com.mirevik.android.dc.task.LocationUploadTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 桌面小部件。 <br>
 * 用于显示当前用户、汇报情况汇总等信息。
 * 
 */
@SuppressLint("SimpleDateFormat")
public class WidgetProviderBig extends AppWidgetProvider {

	private static String ACTION_CLICKED = "com.mirevik.android.dc.widgetprovider.WidgetProviderBig.clicked";

	public static String ACTION_UPDATE = "com.mirevik.android.dc.widgetprovider.WidgetProviderBig.update";

	/**
	 * There is one Handler and one Runnable for the class, so every removeCallbacks call cancels
	 * the same pending refresh.
	 */
	private static Handler handler = new Handler();

	private static Runnable refreshRunnable = new RefreshRunnable();

	/**
	 * Set when refreshWidgets submits a scan upload; while true it submits no other, even when
	 * unuploaded scans exist. The upload resets it through clearUploadRequested when it ends.
	 */
	private static boolean uploadRequested = false;

	public static boolean getUploadRequested() {
		return uploadRequested;
	}

	public static void clearUploadRequested() {
		uploadRequested = false;
	}

	/**
	 * Set when refreshWidgets submits a location upload; while true it submits no other. The
	 * upload resets it when it ends.
	 */
	private static boolean locationRequested = false;

	public static boolean getLocationRequested() {
		return locationRequested;
	}

	public static void clearLocationRequested() {
		locationRequested = false;
	}

	/**
	 * Set in onReceive before refreshWidgets can first post the runnable, so the timed refresh
	 * always finds a context here.
	 */
	static Context lastContext;

	@Override
	public void onDisabled(Context context) {
		// Stops the minute timer once the last instance is removed; without this, refreshes and
		// uploads would keep being scheduled.
		handler.removeCallbacks(refreshRunnable);
		super.onDisabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		lastContext = context;
		// The system update broadcast and the app's own ACTION_UPDATE both lead to the same full
		// refresh.
		if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				|| intent.getAction().equals(ACTION_UPDATE)) {
			refreshWidgets(context);
		} else if (intent.getAction().equals(ACTION_CLICKED)) {
			Intent loginIntent = new Intent(Intent.ACTION_MAIN);
			loginIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			loginIntent.setComponent(new ComponentName("com.mirevik.android.dc", "com.mirevik.android.dc.activity.LoginActivity"));
			// & binds tighter than |, so this clears RESET_TASK_IF_NEEDED and then adds NEW_TASK,
			// which a receiver context needs to start an activity.
			loginIntent.setFlags(loginIntent.getFlags() & ~Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(loginIntent);
		}
	}

	/**
	 * 绑定点击事件
	 * 
	 * @param context
	 * @param updateViews
	 */
	private static void bindClickHandler(Context context, RemoteViews updateViews) {
		Intent buttonIntent = new Intent(ACTION_CLICKED);
		buttonIntent.setClass(context, WidgetProviderBig.class);
		// Request code 0 with the same action and class means repeated refreshes match one
		// PendingIntent rather than creating new ones.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, buttonIntent, PendingIntent.FLAG_IMMUTABLE);
		updateViews.setOnClickPendingIntent(R.id.layout_desktop, pendingIntent);
	}

	/**
	 * 刷新控件数据
	 * 
	 * @param context
	 */
	static void refreshWidgets(Context context) {
		// A null or empty user code counts as logged out and selects the not-logged-in layout.
		String userCode = BaseActivity.currentUser.getUserCode();

		if (TextUtils.isEmpty(userCode)) {
			// 用户没有登录~T T
			RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widgetprovider_not_login_big);
			bindClickHandler(context, updateViews);
			pushWidgetUpdate(context, updateViews);
		} else {
			// 已经登录~
			// 首先执行上传操作
			ScanDao dao = (ScanDao) DaoFactory.getInstance(context).getDao(6);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			Calendar rightNow = Calendar.getInstance();
			String queryDate = sdf.format(rightNow.getTime());
			// The date string and the same date plus " 23:59:59" bound the query, so both counts
			// cover only today.
			String queryDateWithTime = queryDate + " 23:59:59";
			int numOfUploaded = dao.countExported(queryDate, queryDateWithTime, userCode);
			int numOfNotUpload = dao.countUnexported(queryDate, queryDateWithTime, userCode);
			// The flag is set before the task is queued, so a refresh arriving while the upload
			// runs cannot queue a duplicate.
			if (numOfNotUpload > 0 && !uploadRequested) {
				// 没有上传的？切！上传~
				ScanUploader uploader = new ScanUploader(context, userCode, BaseActivity.currentUser.getPassword());
				uploadRequested = true;
				ThreadPool.getInstance().addTask(uploader);
			}

			// 上传位置信息
			if (!locationRequested) {
				// The log table is only queried when no location upload is in flight; a null or
				// empty result queues nothing and leaves the flag false.
				LocationLogDao locationLogDao = (LocationLogDao) DaoFactory.getInstance(context).getDao(13);
				List<LocationLog> locationLogs = locationLogDao.findUnexported();
				if (locationLogs != null && locationLogs.size() > 0) {
					LocationUploadTask task = new LocationUploadTask(context, locationLogs);
					locationRequested = true;
					ThreadPool.getInstance().addTask(task);
				}
			}
			RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widgetprovider_big);
			updateViews.setTextViewText(R.id.textview_current_user, BaseActivity.currentUser.getUserName());
			updateViews.setTextViewText(R.id.textview_current_date, queryDate);
			// The counts are taken before any upload queued above runs, e.g. 3 uploaded and 2
			// pending shows 5, and the next refresh reflects progress.
			updateViews.setTextViewText(R.id.textview_scan_count, String.valueOf(numOfUploaded + numOfNotUpload));
			updateViews.setTextViewText(R.id.textview_scan_is_upload, String.valueOf(numOfUploaded));
			updateViews.setTextViewText(R.id.textview_scan_not_upload, String.valueOf(numOfNotUpload));
			bindClickHandler(context, updateViews);
			pushWidgetUpdate(context, updateViews);
		}
		// 数据刷新完成后，1分钟之后继续
		handler.removeCallbacks(refreshRunnable);
		handler.postDelayed(refreshRunnable, DateUtils.MINUTE_IN_MILLIS);
	}

	private static void pushWidgetUpdate(Context context, RemoteViews views) {
		ComponentName myWidget = new ComponentName(context, WidgetProviderBig.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Updating by ComponentName replaces the views of every placed instance of this provider,
		// so all of them show the same data.
		manager.updateAppWidget(myWidget, views);
	}
}
