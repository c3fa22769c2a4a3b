/*
 * Robolectric tests for the scan screens: typing, camera, broadcast and serial-port input,
 * pickers, deletion, saving, scale weights and the back key. setUp resets state, sets the current
 * user, the phone permission, the device id and the registered site, and marks both networks as
 * disconnected. Helpers type a bill and click add, read table cells, answer the site picker and
 * choose dialog items. scans() reads the stored Scan rows back as one line each, so a save is
 * checked with a single list compare. onS10pdem binds a Unix socket where the screen expects the
 * serial scan engine and reads the screen's command frames from it.
 */
package com.mirevik.android.dc.activity.scan;

import static com.mirevik.android.dc.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ListView;

import com.google.client.zxing.CaptureActivity;
import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.orm.BaseDao;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.activity.SelectSiteActivity;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.EmpDao;
import com.mirevik.android.dc.model.DeliveryType;
import com.mirevik.android.dc.model.Emp;
import com.mirevik.android.dc.model.ExceptionInfo;
import com.mirevik.android.dc.model.Scan;
import com.mirevik.android.dc.model.User;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.widgetprovider.WidgetProviderBig;

import java.io.File;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ScanListTest {

	Application app;

	@Before
	public void setUp() {
		TestReset.all();
		BaseActivity.currentUser.setUserCode("1001");
		BaseActivity.currentUser.setUserName("张三");
		app = RuntimeEnvironment.getApplication();
		// The phone permission and device id let a save record an IMEI; saved scans are expected
		// to carry "860000000000001".
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		// S001 becomes the scan site code on saved scans and the site of the inserted couriers.
		UserConfig.getInstance(app).setRegisterSiteCode("S001");
		// offline: the widget that a save tells uploads nothing in the background
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			// Both Wi-Fi and mobile are set as disconnected.
			shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void add(ScanActivity a, String hawb) {
		a.hawbLayout.setText(hawb);
		a.addButton.performClick();
		idle();
	}

	static String row(ScanActivity a, int i, String key) {
		// String.valueOf turns a missing key or a null cell into "null".
		return String.valueOf(a.billTable.getContent(i).get(key));
	}

	/**
	 * The picker must be the SelectSiteActivity. Its result is returned with the site_code and
	 * site_name extras.
	 */
	static void pickStation(ScanActivity a, int layoutId, String code, String name) {
		a.findViewById(layoutId).performClick();
		Intent picker = shadowOf(a).getNextStartedActivity();
		assertEquals(SelectSiteActivity.class.getName(), picker.getComponent().getClassName());
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra("site_code", code).putExtra("site_name", name));
	}

	/**
	 * The DAO numbers used in this file are 12 for Emp, 7 for User, 1 for DeliveryType, 2 for
	 * ExceptionInfo and 6 for Scan.
	 */
	void insert(int dao, Object row) {
		((BaseDao) DaoFactory.getInstance(app).getDao(dao)).insert((java.io.Serializable) row);
	}

	/** The stored scans as "hawb type station courier package exception delivery weight", oldest first. */
	List<String> scans() {
		// Rows come back ordered by SCAN_ID, and null fields print as "null".
		List<String> rows = new ArrayList<String>();
		for (Scan s : ((BaseDao<Scan, ?>) DaoFactory.getInstance(app).getDao(6)).findAll("SCAN_ID"))
			rows.add(s.getHawb() + " " + s.getScanType() + " " + s.getFromToSiteCode() + " " + s.getBusinessManCode() + " "
					+ s.getPackageNo() + " " + s.getExceptionCode() + " " + s.getDeliveryTypeCode() + " " + s.getWeight());
		return rows;
	}

	static void chooseInDialog(android.view.View layout, int index) {
		layout.performClick();
		idle();
		// Chooses the list item at the given index in the dialog that the click opened.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		idle();
	}

	static String count(ScanActivity a) {
		return a.countView.getTextView().getText().toString();
	}

	Intent lastBroadcast(String action) {
		// Keeps the last match, so the most recent broadcast with that action is returned.
		Intent last = null;
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if (action.equals(i.getAction()))
				last = i;
		return last;
	}

	@Test
	public void aTypedBillAddsARowAndARepeatReplacesItsRowWithTheRepeatSound() {
		ScanSjsmActivity a = Robolectric.setupActivity(ScanSjsmActivity.class);
		// Two different bills each play the success sound. Adding the first bill again plays the
		// repeat sound, leaves two rows and a count of 2, clears the field and broadcasts a count
		// of 2.
		add(a, "880000000001");
		add(a, "880000000002");
		assertTrue(shadowOf(a.soundPool).wasResourcePlayed(R.raw.scan_success));
		assertFalse(shadowOf(a.soundPool).wasResourcePlayed(R.raw.scan_repeat));
		add(a, "880000000001");
		assertTrue(shadowOf(a.soundPool).wasResourcePlayed(R.raw.scan_repeat));
		assertEquals(2, a.billTable.getContentCount());
		assertEquals("2", count(a));
		assertEquals("", a.hawbLayout.getText());
		assertEquals(2, lastBroadcast("com.pdeone.count").getIntExtra("count", -1));
	}

	private void refused(ScanActivity a, String hawb, int message) {
		// Clearing earlier toasts makes the latest toast the one caused by this add. The table
		// must stay empty.
		ShadowToast.reset();
		add(a, hawb);
		assertEquals(a.getString(message), ShadowToast.getTextOfLatestToast());
		assertEquals(0, a.billTable.getContentCount());
	}

	@Test
	public void aBadBillAMissingStationOrPackageNumberIsRefusedWithItsMessage() {
		refused(Robolectric.setupActivity(ScanSjsmActivity.class), "88-0001", R.string.message_scan_bill);
		refused(Robolectric.setupActivity(ScanFjsmActivity.class), "880000000001", R.string.message_select_next_station);
		refused(Robolectric.setupActivity(ScanHddjActivity.class), "880000000001", R.string.message_select_prev_station);
		refused(Robolectric.setupActivity(ScanCdsmActivity.class), "880000000001", R.string.message_input_package_no);
		// sign-off bills are 9 to 14 characters; other screens take any length
		ScanKsqsActivity k = Robolectric.setupActivity(ScanKsqsActivity.class);
		// "88000001" has 8 characters and "880000000000001" has 15, so both fall outside 9 to 14.
		// "880000001" has 9 and is accepted.
		refused(k, "88000001", R.string.message_hawb_error);
		refused(k, "880000000000001", R.string.message_hawb_error);
		add(k, "880000001");
		assertEquals(1, k.billTable.getContentCount());
		ScanpjsmActivity p = Robolectric.setupActivity(ScanpjsmActivity.class);
		// A single character is accepted on this screen.
		add(p, "8");
		assertEquals(1, p.billTable.getContentCount());
	}

	@Test
	public void theSitePickerFillsTheStationAndTheCameraAddsOneRowPerCode() {
		ScanFjsmActivity a = Robolectric.setupActivity(ScanFjsmActivity.class);
		// Scanning before a next station is picked is refused with a toast.
		a.findViewById(R.id.button_scan).performClick();
		assertEquals(a.getString(R.string.message_select_next_station), ShadowToast.getTextOfLatestToast());

		pickStation(a, R.id.layout_next_station, "S002", "二号网点");
		assertEquals("S002 二号网点", a.nextStationLayout.getValue() + " " + a.nextStationLayout.getText());

		a.findViewById(R.id.button_scan).performClick();
		// A camera result with two codes adds two rows. The newest, 880000000002, is at index 0.
		// Each row shows the station name and carries its code in fromToSiteCode.
		Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
		shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent().putStringArrayListExtra("RESULT",
				new ArrayList<String>(Arrays.asList("880000000001", "880000000002"))));
		idle();
		assertEquals(2, a.billTable.getContentCount());
		assertEquals("880000000002", row(a, 0, "key"));
		assertEquals("二号网点", row(a, 0, "text"));
		assertEquals("S002", row(a, 1, "fromToSiteCode"));
	}

	@Test
	public void onGsn1108cTheScannerBroadcastAddsARow() {
		// The model is set before the activity is built.
		ShadowBuild.setModel("GSN1108C");
		ActivityController<ScanpjsmActivity> c = Robolectric.buildActivity(ScanpjsmActivity.class).setup();
		app.sendBroadcast(new Intent("com.sim.action.SIMSCAN").putExtra("value", "880000000003"));
		idle();
		assertEquals("880000000003", row(c.get(), 0, "key"));
		c.pause().stop().destroy();
		// After destroy, neither the scan-value receiver nor the weight receiver is still
		// registered.
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
			assertFalse(w.broadcastReceiver instanceof ScanValueReceiver || w.broadcastReceiver instanceof WeightReceiver);
	}

	interface Engine {
		/**
		 * Receives the bound server channel that plays the engine.
		 */
		void run(ServerSocketChannel engine) throws Exception;
	}

	/** Runs body on model S10PDEM, with a socket as the serial scan engine at /dev/ttyMSM2. */
	static void onS10pdem(Engine body) throws Exception {
		// The temporary directory is used as the root, and serialport.root points there, so
		// /dev/ttyMSM2 resolves inside it.
		File root = Files.createTempDirectory("tty").toFile();
		File device = new File(root, "dev/ttyMSM2");
		// Only "dev" has to be created, because createTempDirectory has already made the root.
		device.getParentFile().mkdir();
		ServerSocketChannel engine = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
		// Binding a Unix socket at the device path creates the file the screen opens as its port.
		engine.bind(UnixDomainSocketAddress.of(device.toPath()));
		System.setProperty("serialport.root", root.getPath());
		ShadowBuild.setModel("S10PDEM");
		try {
			body.run(engine);
		} finally {
			// Clears the property and removes the socket file even when the body fails, so later
			// tests see no engine.
			System.clearProperty("serialport.root");
			engine.close();
			device.delete();
		}
	}

	/** The opcode of the next command frame the screen sends to the engine. */
	static byte command(SocketChannel port) throws Exception {
		// A command frame is 8 bytes. read is repeated until the buffer is full, and byte index 2
		// is the opcode.
		ByteBuffer frame = ByteBuffer.allocate(8);
		while (frame.hasRemaining())
			port.read(frame);
		return frame.get(2);
	}

	@Test
	public void onS10pdemTheSerialScannerAddsARow() throws Exception {
		onS10pdem(engine -> {
			ActivityController<ScanSjsmActivity> c = Robolectric.buildActivity(ScanSjsmActivity.class).setup();
			// Blocks until the screen opens the port.
			SocketChannel port = engine.accept();
			c.get().findViewById(R.id.button_scan).performClick();
			// The scan button sends opcode 0xE4. The engine's reply ends in CRLF, and the row key
			// is stored without it.
			assertEquals((byte) 0xE4, command(port));
			port.write(ByteBuffer.wrap("880000000004\r\n".getBytes()));
			// The serial reply is handled off the test thread, so the test polls until a row
			// appears.
			waitFor(() -> c.get().billTable.getContentCount() > 0);
			assertEquals("880000000004", row(c.get(), 0, "key"));
			c.pause().stop().destroy();
			port.close();
		});
	}

	@Test
	public void courierDeliveryTypeAndExceptionReasonComeFromTheirPickers() {
		// Each courier is stored both as an Emp at site S001 and as a User with the same code and
		// name.
		for (String[] e : new String[][] { { "1001", "张三" }, { "1002", "李四" } }) {
			Emp emp = new Emp();
			emp.setEmpCode(e[0]);
			emp.setEmpName(e[1]);
			emp.setSiteCode("S001");
			insert(12, emp);
			User u = new User();
			u.setUserCode(e[0]);
			u.setUserName(e[1]);
			insert(7, u);
		}
		for (String[] d : new String[][] { { "D1", "送货上门" }, { "D2", "网点自提" } }) {
			DeliveryType t = new DeliveryType();
			t.setTypeCode(d[0]);
			t.setTypeName(d[1]);
			insert(1, t);
		}
		for (String[] x : new String[][] { { "L1", "客户要求", "留仓件" }, { "L2", "地址不详", "留仓件" }, { "W1", "破损", "问题件" } }) {
			ExceptionInfo e = new ExceptionInfo();
			e.setExceptionCode(x[0]);
			e.setExceptionName(x[1]);
			e.setExceptionType(x[2]);
			insert(2, e);
		}

		ScanpjsmActivity p = Robolectric.setupActivity(ScanpjsmActivity.class);
		// The courier field starts on the current user, 1001.
		assertEquals("1001 张三", p.userLayout.getValue() + " " + p.userLayout.getText());
		// Item 1 is 1002 in the courier dialog and D2 in the delivery dialog, as the saved scan
		// below shows.
		chooseInDialog(p.userLayout, 1);
		chooseInDialog(p.deliveryLayout, 1);
		add(p, "880000000005");
		assertEquals("李四", row(p, 0, "text"));
		p.findViewById(R.id.button_save).performClick();

		ScanLcjsmActivity l = Robolectric.setupActivity(ScanLcjsmActivity.class);
		chooseInDialog(l.exceptionLayout, 1);
		add(l, "880000000006");
		assertEquals("地址不详", row(l, 0, "text"));
		l.findViewById(R.id.button_save).performClick();

		// Each screen writes its own scan type, 35 or 45. The first scan keeps courier 1002 and
		// delivery D2; the second keeps only exception L2.
		assertEquals(Arrays.asList("880000000005 35 null 1002 null null D2 null", "880000000006 45 null null null L2 null null"),
				scans());
	}

	@Test
	public void inOneUserModeTheCourierPickerCountsTheUsersOwnEntryAlsoAfterASiteWithNoCouriers() {
		UserConfig.getInstance(app).setPdeoneOrphone(1);
		// The two couriers start with sorts 0 for 1002 and 1 for 1001.
		for (String[] e : new String[][] { { "1002", "李四", "0" }, { "1001", "张三", "1" } }) {
			Emp emp = new Emp();
			emp.setEmpCode(e[0]);
			emp.setEmpName(e[1]);
			emp.setSiteCode("S001");
			emp.setSort(Long.valueOf(e[2]));
			insert(12, emp);
		}
		User u = new User();
		u.setUserCode("1001");
		u.setUserName("张三");
		insert(7, u);

		ScanpjsmActivity p = Robolectric.setupActivity(ScanpjsmActivity.class);
		chooseInDialog(p.userLayout, 0);
		// a site with no couriers leaves the offered list as it was
		p.userLayout.setSiteCode("S009");
		chooseInDialog(p.userLayout, 0);
		// After both picks, 1001's sort is 2 and 1002's is still 0.
		EmpDao emps = (EmpDao) DaoFactory.getInstance(app).getDao(12);
		assertEquals(Long.valueOf(2), emps.findById("1001").getSort());
		assertEquals(Long.valueOf(0), emps.findById("1002").getSort());
	}

	@Test
	public void savingWritesOneScanPerRowTellsTheWidgetAndClearsTheTable() {
		ScanFjsmActivity a = Robolectric.setupActivity(ScanFjsmActivity.class);
		// Saving with no rows shows message_no_scan.
		a.findViewById(R.id.button_save).performClick();
		assertEquals(a.getString(R.string.message_no_scan), ShadowToast.getTextOfLatestToast());
		pickStation(a, R.id.layout_next_station, "S002", "二号网点");
		a.weightLayout.setText("2.5");
		add(a, "880000000001");
		add(a, "880000000002");
		a.findViewById(R.id.button_save).performClick();
		assertEquals(a.getString(R.string.message_save_scan_success), ShadowToast.getTextOfLatestToast());

		// Rows are saved newest first. Each gets type 25, station S002 and the 2.5 weight.
		assertEquals(Arrays.asList("880000000002 25 S002 null null null null 2.5", "880000000001 25 S002 null null null null 2.5"),
				scans());
		Scan first = ((BaseDao<Scan, ?>) DaoFactory.getInstance(app).getDao(6)).findAll(null).get(0);
		// Every saved scan also records user 1001, site S001, the device id and export flag 0.
		assertEquals("1001 S001 860000000000001 0",
				first.getScanUserCode() + " " + first.getScanSiteCode() + " " + first.getDeviceImei() + " " + first.getExportFlag());
		assertEquals(0, a.billTable.getContentCount());
		assertEquals("0", count(a));
		// The save broadcasts a widget update and a count of 0.
		assertTrue(lastBroadcast(WidgetProviderBig.ACTION_UPDATE) != null);
		assertEquals(0, lastBroadcast("com.pdeone.count").getIntExtra("count", -1));
	}

	@Test
	public void arrivalAndDeliveryWritesTwoScansPerRowAndBaggingAddsTheBagOnce() {
		ScanDpjsmActivity d = Robolectric.setupActivity(ScanDpjsmActivity.class);
		pickStation(d, R.id.layout_prev_station, "S003", "三号网点");
		add(d, "880000000001");
		d.findViewById(R.id.button_save).performClick();
		// One row on the arrival-and-delivery screen gives two scans: type 30 with the previous
		// station, then type 35 with courier 1001.
		assertEquals(Arrays.asList("880000000001 30 S003 null null null null null", "880000000001 35 null 1001 null null null null"),
				scans());

		// Two rounds with the same bag P001. Round 0 adds 880000000010 and 880000000020; round 1
		// adds 880000000011 and 880000000021.
		for (int round = 0; round < 2; round++) {
			ScanZdsmActivity z = Robolectric.setupActivity(ScanZdsmActivity.class);
			pickStation(z, R.id.layout_next_station, "S002", "二号网点");
			z.packageNoLayout.setText("P001");
			add(z, "88000000001" + round);
			add(z, "88000000002" + round);
			z.findViewById(R.id.button_save).performClick();
		}
		// the bag itself is recorded with the first save only
		List<String> z = scans();
		// The two earlier scans, plus three from round 0 (two bills and the bag), plus two from
		// round 1, make seven. In round 0, 880000000020 is at index 2 because it is newest, and
		// the bag follows the bills at index 4.
		assertEquals(7, z.size());
		assertEquals("P001 65 S002 null P001 null null null", z.get(4));
		assertEquals("880000000020 65 S002 null P001 null null null", z.get(2));
	}

	@Test
	public void deleteRemovesOnlyTheSelectedRows() {
		ScanSjsmActivity a = Robolectric.setupActivity(ScanSjsmActivity.class);
		add(a, "880000000001");
		add(a, "880000000002");
		add(a, "880000000003");
		ListView list = (ListView) a.billTable.findViewById(R.id.listview_content);
		// Position 1 is the middle row, 880000000002, because the newest row comes first.
		list.performItemClick(null, 1, 1);
		a.findViewById(R.id.button_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(2, a.billTable.getContentCount());
		assertEquals("880000000003", row(a, 0, "key"));
		assertEquals("880000000001", row(a, 1, "key"));
		assertEquals("2", count(a));
		assertEquals(2, lastBroadcast("com.pdeone.count").getIntExtra("count", -1));
	}

	@Test
	public void theScaleFillsTheWeightButNotBelowTheMinimum() {
		UserConfig c = UserConfig.getInstance(app);
		// fj has a minimum of 1.0 and dj a minimum of 3.0. Both are set before the screens are
		// built.
		c.setIsfjCheck(true);
		c.setFjmin("1.0");
		c.setIsdjCheck(true);
		c.setDjmin("3.0");
		ScanFjsmActivity f = Robolectric.setupActivity(ScanFjsmActivity.class);
		ScandjsmActivity d = Robolectric.setupActivity(ScandjsmActivity.class);
		// the scale sends the digits in reverse order
		app.sendBroadcast(new Intent("com.pdeone.android").putExtra("value", "5.2"));
		idle();
		assertEquals("2.5", f.weightLayout.getText());
		assertEquals("3.0", d.weightLayout.getText());
		app.sendBroadcast(new Intent("com.pdeone.android").putExtra("value", "5.0"));
		idle();
		assertEquals("1.0", f.weightLayout.getText());
		c.setIsdjCheck(false);
		app.sendBroadcast(new Intent("com.pdeone.android").putExtra("value", "5.0"));
		idle();
		assertEquals("0.5", d.weightLayout.getText());
	}

	@Test
	public void backWithUnsavedRowsAsksBeforeLeaving() {
		ScanSjsmActivity a = Robolectric.setupActivity(ScanSjsmActivity.class);
		add(a, "880000000001");
		// Back is sent as a down and an up event. With an unsaved row, the screen stays open and
		// shows the exit dialog; the positive answer then finishes it.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(a.isFinishing());
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.dialog_exit_scan_message), shadowOf(exit).getMessage());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(a.isFinishing());
	}
}
