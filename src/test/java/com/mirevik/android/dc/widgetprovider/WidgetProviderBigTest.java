/*
 * Tests WidgetProviderBig through a widget Robolectric creates with the not-logged-in layout. The
 * widget is refreshed by broadcasting ACTION_UPDATE, and its views are read back. With no user
 * code set, the widget shows a face whose tap opens LoginActivity. With a user set, it shows
 * today's scan counts for that user and uploads pending scans and positions to the replacement
 * server. The uploads finish off the test thread, so the tests poll the database through their own
 * connection or poll the server's received list. The ProviderWideUpdate shadow hands each update
 * by provider to every widget id, so getViewFor sees it.
 */
package com.mirevik.android.dc.widgetprovider;

import static com.mirevik.android.dc.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.activity.LoginActivity;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.LocationLogDao;
import com.mirevik.android.dc.dao.ScanDao;
import com.mirevik.android.dc.model.LocationLog;
import com.mirevik.android.dc.model.Scan;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.sqlite.DCSQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** The home-screen widget: its two faces, its counts of today's scans and the uploads it starts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetProviderBigTest.ProviderWideUpdate.class)
public class WidgetProviderBigTest {

	/** The provider-wide update goes to the widget service, which Robolectric lacks: hand it to the widgets. */
	@Implements(AppWidgetManager.class)
	public static class ProviderWideUpdate extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Forwards the views to the per-id update for every widget id of the provider.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	/**
	 * This is the password value the replacement server accepts for user 1001. With any other
	 * value the scan upload is refused, as the refused-upload test shows.
	 */
	static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";
	/**
	 * Today's date, fixed when the class loads, in the yyyy-MM-dd form the widget shows and the
	 * stored scan times start with.
	 */
	static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	ReplacementServer server;
	Application app;
	int widgetId;

	@Before
	public void setUp() {
		TestReset.all();
		server = ReplacementServer.startForTests();
		app = RuntimeEnvironment.getApplication();
		// Gives the app phone-state permission and a fixed device id before any widget code runs.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		UserConfig.getInstance(app).setRegisterSiteCode("S001");
		// createWidget returns the id that refresh later reads the views for.
		widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProviderBig.class,
				R.layout.widgetprovider_not_login_big);
	}


	void login(String password) {
		// Fills in the shared current user. The one test that never calls this sees the
		// not-logged-in face.
		BaseActivity.currentUser.setUserCode("1001");
		BaseActivity.currentUser.setUserName("张三");
		BaseActivity.currentUser.setPassword(password);
	}

	/** Refreshes the widget the way the menu screen asks for it, and returns what it shows. */
	View refresh() {
		app.sendBroadcast(new Intent(WidgetProviderBig.ACTION_UPDATE));
		// The update is handled on the main looper, so the looper is idled before the views are
		// read.
		ShadowLooper.idleMainLooper();
		return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
	}

	static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	ScanDao scanDao() {
		return (ScanDao) DaoFactory.getInstance(app).getDao(6);
	}

	void storeScan(String hawb, String userCode, String time) throws Exception {
		Scan scan = new Scan();
		scan.setHawb(hawb);
		// Every stored scan has type 20, site S001 and exportFlag 0, so it counts as pending.
		scan.setScanType(20);
		scan.setScanUserCode(userCode);
		scan.setScanSiteCode("S001");
		scan.setScanTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
		scan.setExportFlag(0);
		scanDao().insert(scan);
	}

	/** Read through a connection of the test's own: the DAOs close theirs after each call. */
	int pendingToday() {
		// Counts the unexported scans of user 1001 from the start of today to 23:59:59.
		return new ScanDao(new DCSQLiteOpenHelper(app)).countUnexported(TODAY, TODAY + " 23:59:59", "1001");
	}

	@Test
	public void withNobodyLoggedInShowsLoginFaceAndATapOpensLogin() {
		View widget = refresh();
		// The login face has no scan-count view.
		assertNull(widget.findViewById(R.id.textview_scan_count));
		assertEquals(app.getString(R.string.widget_not_login), ((TextView) ((android.view.ViewGroup) widget
				.findViewById(R.id.layout_desktop)).getChildAt(0)).getText().toString());

		widget.findViewById(R.id.layout_desktop).performClick();
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
		// The started intent carries the launcher category as well as the LoginActivity component.
		assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
	}

	@Test
	public void showsTodaysScansOfTheCourierUploadsThemAndThenCountsThemUploaded() throws Exception {
		login(MD5_123456);
		// Two scans of user 1001 and one of 1002. The counts show 2 because only the logged-in
		// user's scans are counted.
		storeScan("880000000101", "1001", TODAY + " 08:30:00");
		storeScan("880000000102", "1001", TODAY + " 09:45:00");
		storeScan("880000000103", "1002", TODAY + " 10:00:00");

		View widget = refresh();
		assertEquals("张三", text(widget, R.id.textview_current_user));
		assertEquals(TODAY, text(widget, R.id.textview_current_date));
		assertEquals("2", text(widget, R.id.textview_scan_count));
		assertEquals("0", text(widget, R.id.textview_scan_is_upload));
		assertEquals("2", text(widget, R.id.textview_scan_not_upload));

		// The refresh started the upload, and no pending scans means it has finished.
		waitFor(() -> pendingToday() == 0);
		List<Map<String, String>> sent = server.received("/DataCollectionInterface/uploadScanData.action");
		// Both scans went out in a single request.
		assertEquals(1, sent.size());
		assertEquals("1001", sent.get(0).get("userCode"));
		assertTrue(sent.get(0).get("scanJsonData").contains("880000000102"));

		// This refresh finds the same two scans counted as uploaded.
		widget = refresh();
		assertEquals("2", text(widget, R.id.textview_scan_count));
		assertEquals("2", text(widget, R.id.textview_scan_is_upload));
		assertEquals("0", text(widget, R.id.textview_scan_not_upload));
	}

	@Test
	public void aRefusedScanUploadLeavesTheScansPending() throws Exception {
		// The server refuses this password, so the scan upload fails.
		login("not-the-password");
		storeScan("880000000104", "1001", TODAY + " 08:30:00");

		refresh();
		// Waits for both the request and the toast shown for it.
		waitFor(() -> server.received("/DataCollectionInterface/uploadScanData.action").size() == 1
				&& ShadowToast.getLatestToast() != null);
		assertEquals(1, pendingToday());
		// The scan is still pending, so this refresh starts a second attempt.
		assertEquals("1", text(refresh(), R.id.textview_scan_not_upload));
		// the refresh tries again and is refused again
		waitFor(() -> server.received("/DataCollectionInterface/uploadScanData.action").size() == 2
				&& ShadowToast.shownToastCount() == 2);
	}

	@Test
	public void uploadsOnlyThePendingPositionsAndMarksThemUploaded() {
		login(MD5_123456);
		LocationLogDao dao = (LocationLogDao) DaoFactory.getInstance(app).getDao(13);
		// Three positions with latitudes 31.23, 31.24 and 31.25. Only the first is marked
		// exported.
		for (int i = 0; i < 3; i++) {
			LocationLog log = new LocationLog();
			log.setUserCode("1001");
			log.setLatitude(31.23 + i / 100d);
			log.setLongitude(121.47);
			log.setGpsTime(new Date());
			log.setExportFlag(i == 0 ? 1 : 0);
			dao.insert(log);
		}

		refresh();
		refresh(); // while the upload runs, a second refresh queues no other
		LocationLogDao ownDao = new LocationLogDao(new DCSQLiteOpenHelper(app));
		// Polls through a DAO on the test's own connection until no position is pending.
		waitFor(() -> ownDao.findUnexported().isEmpty());
		List<Map<String, String>> sent = server.received("/DataCollectionInterface/uploadLocation.action");
		// Only one request is sent despite two refreshes, and it holds just the two pending
		// latitudes.
		assertEquals(1, sent.size());
		String positions = sent.get(0).get("locationJsonData");
		assertTrue(positions.contains("31.24") && positions.contains("31.25") && !positions.contains("31.23"));
	}
}
