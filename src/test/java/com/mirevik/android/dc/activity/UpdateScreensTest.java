/*
 * Tests the version-check and update screens against the ReplacementServer. Every test starts from
 * a registered device on Wi-Fi. Login's version check raises one notification per newer item, and
 * each notification opens its own update screen. Each data update screen downloads changes since
 * its own update time into its table and ends with a dialog. Further tests cover the APK download
 * to external storage, removing users the server dropped, and the full download. The full download
 * is handed to a service that writes it into the database. The db() helper shares one writable
 * connection for the table counts.
 */
package com.mirevik.android.dc.activity;

import static com.mirevik.android.dc.activity.ScreenWait.assertStarts;
import static com.mirevik.android.dc.TestWait.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.UserDao;
import com.mirevik.android.dc.model.User;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.sqlite.DCSQLiteOpenHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** Version check notifications, the six data updates, APK update, user removal and the full data download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateScreensTest {

	ReplacementServer server;
	Application app;
	UserConfig config;
	SQLiteDatabase db;

	@Before
	public void setUp() {
		TestReset.all();
		server = ReplacementServer.startForTests();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		config = UserConfig.getInstance(app);
		// The device is registered at S001 with the device flag set, so the screens go straight to
		// the server instead of registration.
		config.setIsRegister(1);
		config.setRegisterSiteCode("S001");
		config.setDeviceflag(1);
		// Wi-Fi is reported as connected because the data updates refuse to run without it, as the
		// no-Wi-Fi test shows.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * Opens the writable database lazily once per test instance, and row counts and inserts then
	 * reuse it.
	 */
	SQLiteDatabase db() {
		if (db == null) {
			db = new DCSQLiteOpenHelper(app).getWritableDatabase();
		}
		return db;
	}

	/**
	 * Counts all rows of the table through the shared connection.
	 */
	long rows(String table) {
		return DatabaseUtils.queryNumEntries(db(), table);
	}

	String dialogMessage() {
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void versionCheckAtLoginNotifiesEachNewThingAndEachOpensItsScreen() {
		config.setBaseDataUpdateTime(1); // every kind of data is older than the server's
		// A version code of 0 makes the server's APK newer, so the APK notification is raised too,
		// giving 7 notifications with the six data kinds.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		Robolectric.buildActivity(LoginActivity.class).setup();
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		waitFor(() -> shadowOf(nm).size() == 7);
		Class<?>[] screens = { UpdateApkActivity.class, UpdateBaseDataActivity.class, UpdateEmpDataActivity.class,
				UpdateDeliveryDataActivity.class, UpdateExceptionDataActivity.class, UpdateDestDataActivity.class,
				UpdateDeliveryFeeDataActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// The expected notification ids are consecutive from 65520, in the same order as the
			// screens array.
			Notification n = shadowOf(nm).getNotification(65520 + i);
			assertStarts(screens[i], shadowOf(n.contentIntent).getSavedIntent());
		}
		// The APK notification's intent carries the server path of the download, which
		// UpdateApkActivity reads as download_url.
		assertEquals("/apk/DataCollection.apk",
				shadowOf(shadowOf(nm).getNotification(65520).contentIntent).getSavedIntent().getStringExtra("download_url"));
	}

	@Test
	public void eachDataUpdateScreenChangesItsTable() {
		// sites: S001 is changed, S003 is new, S009 was deleted on the server
		db().execSQL("INSERT INTO TB_SITE (SITE_CODE, SITE_NAME) VALUES ('S001', '旧名'), ('S009', '已撤销')");
		Activity base = Robolectric.buildActivity(UpdateBaseDataActivity.class).setup().get();
		// ProgressDialog extends AlertDialog, so the wait excludes it. Only the final result
		// dialog ends the wait, not the progress shown while downloading.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof AlertDialog
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals(app.getString(R.string.message_update_base_data_success), dialogMessage());
		Cursor c = db().rawQuery("SELECT SITE_CODE, SITE_NAME FROM TB_SITE ORDER BY SITE_CODE", null);
		StringBuilder sites = new StringBuilder();
		while (c.moveToNext()) {
			sites.append(c.getString(0)).append(c.getString(1)).append(' ');
		}
		c.close();
		assertEquals("S001一号网点 S002二号网点 S003三号网点 ", sites.toString());
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(base::isFinishing);

		// each screen asks for the changes since its own update time (the employees' is already current)
		config.setEmpDataUpdateTime(System.currentTimeMillis());
		Class<?>[] screens = { UpdateDeliveryDataActivity.class, UpdateExceptionDataActivity.class,
				UpdateDestDataActivity.class, UpdateDeliveryFeeDataActivity.class };
		String[] tables = { "TB_DELIVERY_TYPE", "TB_EXCEPTION", "TB_DESTINATION", "TB_DELIVERY_FEE" };
		for (int i = 0; i < screens.length; i++) {
			// Clears the last dialog so that the wait sees only this screen's result dialog.
			ShadowAlertDialog.reset();
			Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof AlertDialog
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
			// These four screens end with the employee-data success message, not the base-data
			// one.
			assertEquals(app.getString(R.string.message_update_emp_data_success), dialogMessage());
			assertTrue(tables[i], rows(tables[i]) > 0);
		}
		// With the time back at 0, the employee update has everything to fetch and fills TB_EMP.
		config.setEmpDataUpdateTime(0);
		Robolectric.buildActivity(UpdateEmpDataActivity.class).setup();
		waitFor(() -> rows("TB_EMP") > 0);
		// Shows the destination screen run in the loop recorded its own update time.
		assertTrue(config.getDestDataUpdateTime() > 0);
	}

	@Test
	public void dataUpdateWithoutWifiSaysSo() {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.DISCONNECTED));
		Activity screen = Robolectric.buildActivity(UpdateDestDataActivity.class).setup().get();
		// Without Wi-Fi the screen shows its message at once. Confirming it finishes the screen,
		// and no request reaches the server.
		assertEquals(app.getString(R.string.message_update_base_data_not_wifi), dialogMessage());
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(screen::isFinishing);
		assertTrue(server.received("/DataCollectionInterface/updateDestData.action").isEmpty());
	}

	@Test
	public void apkUpdateDownloadsAndAsksTheInstaller() throws Exception {
		Intent intent = new Intent(app, UpdateApkActivity.class).putExtra("download_url", "/apk/DataCollection.apk");
		Activity screen = Robolectric.buildActivity(UpdateApkActivity.class, intent).setup().get();
		// External storage is not mounted yet, so the first run finishes with the no-SD toast.
		waitFor(screen::isFinishing);
		assertEquals(app.getString(R.string.message_download_new_apk_fail_nosd), ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(UpdateApkActivity.class, intent).setup();
		// The download runs in the background. The wait peeks first so that the later get call
		// still returns the install intent.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The APK is saved as download/DataCollection.apk under external storage. Its bytes must
		// equal the file under stubs/server/data.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "download/DataCollection.apk"), apk);
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/DataCollection.apk").toPath()),
				Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void userRemovalDeletesTheUsersTheServerDropped() {
		UserDao users = (UserDao) DaoFactory.getInstance(app).getDao(7);
		// Two local users are inserted, and the server's answer leaves only 1001, so 1009 is
		// deleted.
		for (String code : new String[] { "1001", "1009" }) {
			User user = new User();
			user.setUserCode(code);
			user.setUserName("u" + code);
			users.insert(user);
		}
		Activity screen = Robolectric.buildActivity(UpdateUserDataActivity.class).setup().get();
		waitFor(screen::isFinishing);
		assertEquals(1, users.findAll(null).size());
		assertEquals("1001", users.findAll(null).get(0).getUserCode());
	}

	@Test
	public void fullDataDownloadIsReleasedIntoTheDatabase() {
		Robolectric.buildActivity(Update.class).setup();
		// The Update screen hands the downloaded data to a started service, ReadActivity, rather
		// than an activity.
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		Intent release = shadowOf(app).getNextStartedService();
		assertStarts(ReadActivity.class, release);
		// The service is driven by hand with flags 0 and start id 1. Its work ends when the
		// base-data update time becomes non-zero.
		Robolectric.buildService(ReadActivity.class, release).create().startCommand(0, 1);
		waitFor(() -> config.getBaseDataUpdateTime() != 0);
		assertEquals(3, rows("TB_SITE"));
		assertTrue(rows("TB_DESTINATION") > 0);
	}
}
