/*
 * Exercises the business-query screens that talk to the HTTP server started by ReplacementServer,
 * under Robolectric. setUp clears shared state, starts the server, makes paused AsyncTasks run
 * inline and installs a logged-in user and a device id. Each test then seeds local scans or
 * uploads data through the real upload tasks, drives an activity through its buttons, and asserts
 * on two things: the screen's tables, fields or dialogs, and the request parameters the server
 * recorded. Seeding scans, reading table cells and columns, and tapping rows come from
 * LocalQueryTest helpers.
 */
package com.mirevik.android.dc.activity.bizquery;

import static com.mirevik.android.dc.activity.bizquery.LocalQueryTest.TODAY;
import static com.mirevik.android.dc.activity.bizquery.LocalQueryTest.cell;
import static com.mirevik.android.dc.activity.bizquery.LocalQueryTest.column;
import static com.mirevik.android.dc.activity.bizquery.LocalQueryTest.scan;
import static com.mirevik.android.dc.activity.bizquery.LocalQueryTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.google.client.zxing.CaptureActivity;
import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.model.Bill;
import com.mirevik.android.dc.model.ChildBill;
import com.mirevik.android.dc.model.LocationLog;
import com.mirevik.android.dc.model.User;
import com.mirevik.android.dc.task.BillUploadTask;
import com.mirevik.android.dc.task.LocationUploadTask;
import com.mirevik.android.dc.task.UploadScanAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** The business queries that go to the (replacement) server. */
@RunWith(RobolectricTestRunner.class)
public class ServerQueryTest {

	/**
	 * Password set on the logged-in user in setUp and passed straight to UploadScanAsyncTask
	 * alongside user code 1001.
	 */
	static final String PASSWORD = "e14fcd72fc01736928c70c08a0328de5";

	/**
	 * Per-test server handle; received(path) gives the parameter maps recorded for that path,
	 * which the tests read by index and count.
	 */
	ReplacementServer server;

	@Before
	public void setUp() {
		// Clears what an earlier test left behind before the server, executor override and user
		// are installed.
		TestReset.all();
		server = ReplacementServer.startForTests();
		// Paused-looper AsyncTasks would otherwise wait on a background executor; running them
		// inline finishes each execute() call's background work before it returns, so a following
		// idle() sees the result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Reading the device id needs phone-state permission; the first test expects that id in
		// the upload request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_PHONE_NUMBERS);
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// This id is the imei the first test expects on the server, and the IMEI shown for the
		// first courier's fix.
		shadowOf(telephony).setDeviceId("860000000000001");
		// currentUser is static, so every activity built later in the test sees this user.
		BaseActivity.currentUser = new User();
		BaseActivity.currentUser.setUserCode("1001");
		BaseActivity.currentUser.setUserName("张三");
		BaseActivity.currentUser.setPassword(PASSWORD);
	}

	/**
	 * Drains everything queued on the paused main looper, such as posted UI updates and
	 * onPostExecute of the inline tasks.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Drains the looper after the click so the toasts and table refreshes it posts are visible to
	 * the next assertion.
	 */
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/**
	 * One scan is seeded before each of the three screens is opened, so each upload button sends
	 * one request and the server ends with 3; on the statistics screen row 0 moves from not_upload
	 * 1 to is_upload 1.
	 */
	@Test
	public void uploadFromStatisticsSignOffAndScanRecordsMovesTheCountsToUploaded() throws Exception {
		scan("U1", 10, 0, "1001", TODAY + " 08:00:00");
		StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
		assertEquals(1, cell(statistics.scanTable, 0, "not_upload"));
		click(statistics, R.id.button_upload);
		assertEquals(1, cell(statistics.scanTable, 0, "is_upload"));
		assertEquals(0, cell(statistics.scanTable, 0, "not_upload"));
		assertEquals("扫描数据上传成功", ShadowToast.getTextOfLatestToast());
		// The request carries the scans as JSON in scanJsonData and the device id from setUp in
		// imei.
		Map<String, String> sent = server.received("/DataCollectionInterface/uploadScanData.action").get(0);
		assertTrue(sent.get("scanJsonData").contains("\"hawb\":\"U1\""));
		assertEquals("860000000000001", sent.get("imei"));

		// U2 is seeded after the first upload, so the sign-off screen opens with is_upload 0 in
		// row 0 until its own button is pressed.
		scan("U2", 35, 0, "1001", TODAY + " 08:00:00");
		QueryQSListActivity signOff = Robolectric.buildActivity(QueryQSListActivity.class).setup().get();
		assertEquals(0, cell(signOff.statisticsTable, 0, "is_upload"));
		click(signOff, R.id.button_upload);
		assertEquals(1, cell(signOff.statisticsTable, 0, "is_upload"));

		scan("U3", 20, 0, "1001", TODAY + " 08:00:00");
		QueryScanActivity records = Robolectric.buildActivity(QueryScanActivity.class).setup().get();
		click(records, R.id.button_upload);
		assertEquals(1, cell(records.scanTable, 0, "is_upload"));
		assertEquals(0, cell(records.scanTable, 0, "not_upload"));
		assertEquals(3, server.received("/DataCollectionInterface/uploadScanData.action").size());
	}

	/**
	 * Two scans of T100 at 08:00 and 09:00 are uploaded first so the server has an answer for the
	 * trace search.
	 */
	@Test
	public void parcelTraceOfATypedOrScannedBillShowsItsUploadedScans() throws Exception {
		scan("T100", 20, 0, "1001", TODAY + " 08:00:00");
		scan("T100", 35, 0, "1001", TODAY + " 09:00:00");
		QueryTraceActivity activity = Robolectric.buildActivity(QueryTraceActivity.class).setup().get();
		// Uploaded through the task itself rather than a screen button; inline execution plus
		// idle() leaves both scans on the server before the search.
		new UploadScanAsyncTask(activity).execute(new String[] { "1001", PASSWORD });
		idle();

		activity.hawbInput.setText("T100");
		click(activity, R.id.button_search);
		assertEquals(List.of("收件扫描", "派件扫描"), column(activity.traceTable, "remark"));
		assertEquals(List.of("一号网点", "一号网点"), column(activity.traceTable, "acceptAddress"));
		// The search sends the typed code to the trace endpoint as billCode.
		assertEquals("T100", server.received("/taobao/traceIF.action").get(0).get("billCode"));

		click(activity, R.id.button_reset);
		assertEquals(0, activity.traceTable.getContentCount());
		// no serial scanner here: the scan button opens the camera, whose result fills the field
		click(activity, R.id.button_start_scan);
		// The scan button starts CaptureActivity; its result is faked with a one-element string
		// list under RESULT.
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), camera.getComponent().getClassName());
		ArrayList<String> codes = new ArrayList<String>(List.of("T100"));
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putStringArrayListExtra("RESULT", codes));
		assertEquals("T100", activity.hawbInput.getText());
		// a serial scanner's code fills the field and searches at once
		activity.hawbInput.setText("");
		// Unlike the camera path, onCodeScanned both fills the field and runs the search, so the
		// two T100 rows return without a button click.
		activity.onCodeScanned("T100");
		idle();
		assertEquals(2, activity.traceTable.getContentCount());
		// a bill the server has no scans of empties the table
		activity.hawbInput.setText("NOPE");
		click(activity, R.id.button_search);
		assertEquals(0, activity.traceTable.getContentCount());
	}

	/**
	 * The bill is uploaded with an empty child-bill list, then reached two ways: by tapping its
	 * row in a bill list, and by typing its code after a reset.
	 */
	@Test
	public void billQueryFromABillListRowShowsTheUploadedBill() throws Exception {
		Bill bill = new Bill();
		bill.setHawb("B200");
		bill.setToPerson("王五");
		bill.setToMobile("13700000000");
		bill.setToAddress("上海浦东");
		bill.setPiece(2);
		bill.setWeight(1.5f);
		Map<Bill, List<ChildBill>> bills = new HashMap<Bill, List<ChildBill>>();
		bills.put(bill, new ArrayList<ChildBill>());
		new BillUploadTask(RuntimeEnvironment.getApplication(), "1001", PASSWORD, bills).execute();

		// The list screen gets B200 as its only code under is_upload_bill_list, and tapping row 0
		// is expected to open QueryBillActivity on that bill.
		Intent list = new Intent(RuntimeEnvironment.getApplication(), ScanBillListActivity.class)
				.putExtra("title", "取件").putStringArrayListExtra("is_upload_bill_list", new ArrayList<String>(List.of("B200")));
		ScanBillListActivity bills2 = Robolectric.buildActivity(ScanBillListActivity.class, list).setup().get();
		QueryBillActivity activity = tapRow(bills2, bills2.billTable, 0, QueryBillActivity.class);
		// The query runs as the screen opens; idle lets its result reach the views.
		idle();
		assertEquals("B200", activity.billCodeView.getText().toString());
		assertEquals("王五", activity.recManView.getText().toString());
		assertEquals("13700000000", activity.recTelView.getText().toString());
		// Piece count 2 shows as the text "2"; the weight is not checked.
		assertEquals("2", activity.qtyView.getText().toString());

		click(activity, R.id.button_reset);
		assertEquals("", activity.recManView.getText().toString());
		// Typing the code into hawbLayout and searching fetches the same bill again, refilling the
		// fields the reset cleared.
		activity.hawbLayout.setText("B200");
		click(activity, R.id.button_search);
		assertEquals("上海浦东", activity.recAreaView.getText().toString());
	}

	/**
	 * One LocationLog is reused: after the first upload its user code and latitude change and it
	 * goes up again from a second device id, leaving two couriers at 39.92 and 39.95 on the same
	 * longitude.
	 */
	@Test
	public void couriersNearByShowTheirUploadedPositionAndCanBeCalled() throws Exception {
		LocationLog fix = new LocationLog();
		fix.setLogId(1L);
		fix.setUserCode("1001");
		fix.setLatitude(39.92);
		fix.setLongitude(116.41);
		fix.setGpsTime(new java.util.Date());
		fix.setExportFlag(0);
		new LocationUploadTask(RuntimeEnvironment.getApplication(), List.of(fix)).execute();
		// a second courier, 李四, on the other device
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setDeviceId("860000000000002");
		fix.setUserCode("1002");
		fix.setLatitude(39.95);
		new LocationUploadTask(RuntimeEnvironment.getApplication(), List.of(fix)).execute();

		QueryCourierActivity activity = Robolectric.buildActivity(QueryCourierActivity.class).setup().get();
		// The courier overlay is the map's first overlay and holds one entry per courier returned
		// by the server.
		CourierLocationOverlay overlay = (CourierLocationOverlay) activity.mapView.getOverlays().get(0);
		assertEquals(2, overlay.couriers.size());
		// GeoPoint takes microdegrees, so 39920000, 116410000 is 39.92, 116.41, the first
		// courier's fix; a hit returns true and opens a details dialog.
		assertTrue(overlay.onTap(new GeoPoint(39920000, 116410000), activity.mapView));
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's view is a single TextView holding the IMEI, phone and user lines.
		String text = ((TextView) shadowOf(dialog).getView()).getText().toString();
		assertTrue(text, text.contains("设备IMEI：860000000000001"));
		assertTrue(text, text.contains("电话号码：13900000001"));
		assertTrue(text, text.contains("登陆用户：张三"));
		dialog.dismiss();

		assertTrue(overlay.onTap(new GeoPoint(39950000, 116410000), activity.mapView));
		idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		text = ((TextView) shadowOf(dialog).getView()).getText().toString();
		assertTrue(text, text.contains("登陆用户：李四"));
		// The positive button starts ACTION_DIAL with the second courier's number, so the dialer
		// opens without placing the call.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:13900000002", call.getDataString());
	}
}
