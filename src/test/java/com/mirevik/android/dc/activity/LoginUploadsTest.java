/*
 * Checks the uploads that an online login starts, as recorded by the replacement server. setUp
 * registers the device with fixed values and saves the config, so the logged values can be
 * compared exactly. login() fills a name and password and clicks login. The uploads run after the
 * click returns, so each test waits for the request it expects.
 */
package com.mirevik.android.dc.activity;

import static com.mirevik.android.dc.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;

import com.mirevik.android.common.widget.EditTextLayout;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.ExceptionLogDao;
import com.mirevik.android.dc.model.ExceptionLog;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.sqlite.DCSQLiteOpenHelper;

import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer;

/** The uploads a login starts: the login log, the stored crash logs and the device log. */
@RunWith(RobolectricTestRunner.class)
public class LoginUploadsTest {

	ReplacementServer server;
	Application app;

	@Before
	public void setUp() {
		TestReset.all();
		server = ReplacementServer.startForTests();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		UserConfig config = UserConfig.getInstance(app);
		config.setIsRegister(1);
		config.setRegisterSiteCode("S001");
		config.setRegisterSiteName("一号网点");
		config.setSimNumber("13900000001");
		// The server URL and update time are fixed so the device log can echo them back, the time
		// as the decimal string 1700000400000.
		config.setServerUrl("http://server.example:6080");
		config.setBaseDataUpdateTime(1700000400000L);
		config.setDeviceflag(1);
		config.save(app);
	}


	void login() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditTextLayout) login.findViewById(R.id.layout_user)).setText("张三");
		((EditTextLayout) login.findViewById(R.id.layout_password)).setText("123456");
		login.findViewById(R.id.button_login).performClick();
	}

	void storeCrash(String name) {
		ExceptionLog log = new ExceptionLog();
		log.setExceptionName(name);
		// The stack trace begins with the exception name, so the upload body can be searched for
		// each name.
		log.setExceptionStackTrace(name + ": boom\n\tat com.mirevik.android.dc.X.run(X.java:1)");
		log.setHardware("qcom");
		log.setVersionCode("1");
		log.setVersionName("1.0");
		log.setOccurTime(new Date());
		((ExceptionLogDao) DaoFactory.getInstance(app).getDao(10)).insert(log);
	}

	@Test
	public void anOnlineLoginUploadsTheLoginLogAndTheCrashLogsAndRemovesThem() {
		storeCrash("java.lang.NullPointerException");
		storeCrash("java.lang.IllegalStateException");
		// The phone's line number, 13800000001, differs from the config SIM, 13900000001, and the
		// login log is expected to carry the line number.
		shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("13800000001");
		login();

		waitFor(() -> server.received("/DataAnalysisServer/dif/uploadLoginLog.action").size() == 1);
		Map<String, String> loginLog = server.received("/DataAnalysisServer/dif/uploadLoginLog.action").get(0);
		assertEquals("张三", loginLog.get("userName"));
		assertEquals("一号网点", loginLog.get("siteName"));
		assertEquals("860000000000001", loginLog.get("imei"));
		assertEquals("13800000001", loginLog.get("sim"));

		// A DAO on its own connection polls until the table is empty, which shows the uploaded
		// crash logs were removed.
		ExceptionLogDao ownDao = new ExceptionLogDao(new DCSQLiteOpenHelper(app));
		waitFor(() -> ownDao.findAll(null).isEmpty());
		// Both stored crashes go out together in the first request's logJsonData.
		String crashes = server.received("/DataAnalysisServer/dif/uploadExceptionLog.action").get(0).get("logJsonData");
		assertTrue(crashes.contains("java.lang.NullPointerException") && crashes.contains("java.lang.IllegalStateException"));
	}

	@Test
	public void aLoginSendsTheDeviceSettingsToTheLogServer() {
		login();

		// Wait for exactly one device-log request before reading its fields.
		waitFor(() -> server.received("/DataAnalysisServer/app/AndroidLog.action").size() == 1);
		Map<String, String> log = server.received("/DataAnalysisServer/app/AndroidLog.action").get(0);
		assertEquals("http://server.example:6080", log.get("serverUrl"));
		assertEquals("1", log.get("isRegister"));
		assertEquals("860000000000001", log.get("imei"));
		assertEquals("S001", log.get("registerSiteCode"));
		assertEquals("一号网点", log.get("registerSiteName"));
		assertEquals("1700000400000", log.get("baseDataUpdateTime"));
		assertEquals("1", log.get("isUninstall"));
	}
}
