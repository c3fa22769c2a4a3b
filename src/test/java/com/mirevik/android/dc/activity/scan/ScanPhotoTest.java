/*
 * Robolectric tests for the photo-taking scan screens. They cover a sign-off screen that stores a
 * type-17 scan with the signer and a Base64 photo, and a pay-status lookup answered by a
 * ReplacementServer. They also cover damaged-parcel and payment-confirmation screens that write
 * JPEGs named after the bill number, and a confirm dialog that saves the photo and then sends a
 * command over a socket channel. setUp rebuilds the shared state each screen reads and starts the
 * server before every test. Any test that saves a photo first calls takePhoto, which drives the
 * screen's surface and photo-button callbacks and hands it a generated JPEG.
 */
package com.mirevik.android.dc.activity.scan;

import static com.mirevik.android.dc.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.ScanDao;
import com.mirevik.android.dc.model.Scan;
import com.mirevik.android.dc.model.UserConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.channels.SocketChannel;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ScanPhotoTest {

	Application app;
	/**
	 * Started fresh in setUp; tests steer it with markPaid and inspect uploads with photo.
	 */
	ReplacementServer server;

	@Before
	public void setUp() {
		// Resets shared state first, so the user, permission, device id, site code and storage
		// state set below are what the screens see.
		TestReset.all();
		BaseActivity.currentUser.setUserCode("1001");
		BaseActivity.currentUser.setUserName("张三");
		app = RuntimeEnvironment.getApplication();
		// The phone-state permission is granted so the device id set on the shadow telephony
		// manager can be read.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		UserConfig.getInstance(app).setRegisterSiteCode("S001");
		// Storage reports mounted, so the photo saves below get as far as writing their file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = ReplacementServer.startForTests();
	}


	/**
	 * The preview surface comes up and opens the camera; the photo button focuses it, and the
	 * camera hands its JPEG to the screen's picture callback.
	 */
	static void takePhoto(SurfaceHolder.Callback screen, Camera.PictureCallback pictureCallback) {
		// The screen must be both an activity and a SurfaceHolder.Callback; any other callback
		// fails this cast with ClassCastException.
		android.app.Activity a = (android.app.Activity) screen;
		SurfaceHolder holder = ((SurfaceView) a.findViewById(R.id.preview_view)).getHolder();
		// Created and then changed at 320 by 240, the order in which the platform reports a new
		// surface.
		screen.surfaceCreated(holder);
		screen.surfaceChanged(holder, 0, 320, 240);
		a.findViewById(R.id.button_photo).performClick();
		// A 64 by 48 red bitmap compressed as JPEG at quality 90 yields real image bytes, so the
		// stored photo can later be decoded back into a bitmap.
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// Delivered the way the camera hands over a finished picture; the screen keeps these bytes
		// until a save succeeds.
		pictureCallback.onPictureTaken(jpeg.toByteArray(), null);
	}

	@Test
	public void signOffStoresOneType17ScanWithSignerAndPhoto() {
		ScanZcqsActivity a = Robolectric.setupActivity(ScanZcqsActivity.class);
		a.scanHawbLayout.setText("880000000001");
		a.signPersonLayout.setText("李四");
		a.findViewById(R.id.button_save_zcqs).performClick();
		// Saving before any photo is taken only brings up the photography prompt, so a photo is
		// required for this save.
		assertEquals(a.getString(R.string.message_photography), ShadowToast.getTextOfLatestToast());

		takePhoto(a, a.pictureCallback);
		// An autofocus request on the screen's camera shows that the photo button went through the
		// camera.
		assertTrue(shadowOf(a.camera).hasRequestedAutoFocus());
		a.findViewById(R.id.button_save_zcqs).performClick();
		assertEquals(a.getString(R.string.message_save_scan_success), ShadowToast.getTextOfLatestToast());
		// After a successful save the bill field is cleared for the next parcel.
		assertEquals("", a.scanHawbLayout.getText());

		// Index 6 of the factory is the ScanDao; findAll with null applies no ordering.
		List<Scan> scans = ((ScanDao) DaoFactory.getInstance(app).getDao(6)).findAll(null);
		assertEquals(1, scans.size());
		Scan s = scans.get(0);
		assertEquals("880000000001", s.getHawb());
		assertEquals(Integer.valueOf(17), s.getScanType());
		assertEquals("李四", s.getSignaPerson());
		assertEquals("1001", s.getScanUserCode());
		// The photo is stored as Base64 text; decoding that text and then decoding it as a bitmap
		// proves the JPEG survived the round trip.
		byte[] photo = Base64.decodeBase64(new String(s.getSignaPhoto()));
		assertNotNull(BitmapFactory.decodeByteArray(photo, 0, photo.length));
	}

	/**
	 * The dialog shown before the click is recorded so that the wait only accepts a newer dialog
	 * whose message holds the no-record text or the pay-state label. The progress dialog would
	 * otherwise match first. The caller gets the result message.
	 */
	private String payState(ScanZcqsActivity a, String bill) throws InterruptedException {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		a.scanHawbLayout.setText(bill);
		a.findViewById(R.id.button_serach_paystate).performClick();
		// (the task's progress dialog comes first)
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).matches("(?s).*(付款记录|付款状态:).*"));
		// Pressing the positive button dismisses the result, so the next call starts with no
		// result dialog showing.
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		String message = String.valueOf(shadowOf(shown).getMessage());
		shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return message;
	}

	@Test
	public void payStatusComesFromThePayServerUnpaidUntilPaid() throws Exception {
		ScanZcqsActivity a = Robolectric.setupActivity(ScanZcqsActivity.class);
		// An unknown bill yields exactly the no-payment-record message.
		assertEquals("您所查询的单号不存在付款记录", payState(a, "990000000099"));
		String unpaid = payState(a, "880000000001");
		assertTrue(unpaid, unpaid.contains("运单编号:880000000001") && unpaid.contains("付款状态:等待付款"));
		// The server flips the bill to paid, and the next lookup must show the new state, so each
		// lookup asks the server again.
		server.markPaid("880000000001");
		assertTrue(payState(a, "880000000001").contains("付款状态:已付款"));
	}

	@Test
	public void damagedParcelPhotoIsSavedUnderTheBillNumber() {
		ScanPsjActivity a = Robolectric.setupActivity(ScanPsjActivity.class);
		File file = new File(ScanPsjActivity.photoDir, "880000000002.jpg");
		// Deleted first, so the final decode proves that this run wrote the file.
		file.delete();
		takePhoto(a, a.pictureCallback);
		// a photo that cannot be written is not reported saved and stays for another try
		new File(ScanPsjActivity.photoDir, "880000000012.jpg").mkdirs();
		a.scanHawbLayout.setText("880000000012");
		a.findViewById(R.id.button_save_zcqs).performClick();
		assertEquals(a.getString(R.string.message_nosd), ShadowToast.getTextOfLatestToast());
		assertNotNull(a.signPhoto);
		// An eight-digit number, unlike the twelve-digit bills elsewhere, is rejected with the
		// bill-error message.
		a.scanHawbLayout.setText("88000002");
		a.findViewById(R.id.button_save_zcqs).performClick();
		assertEquals(a.getString(R.string.message_hawb_error), ShadowToast.getTextOfLatestToast());
		a.scanHawbLayout.setText("880000000002");
		a.findViewById(R.id.button_save_zcqs).performClick();
		assertEquals(a.getString(R.string.message_save_scan_success), ShadowToast.getTextOfLatestToast());
		// Decoding the written file as a bitmap proves that it holds a valid JPEG.
		assertNotNull(BitmapFactory.decodeFile(file.getPath()));
	}

	@Test
	public void paymentConfirmationPhotoIsSavedAndSentToThePayServer() throws Exception {
		PayOkActivity a = Robolectric.setupActivity(PayOkActivity.class);
		takePhoto(a, a.pictureCallback);
		// As in the damaged-parcel test, a directory at the target path makes the first save fail
		// while the photo stays in place.
		new File(PayOkActivity.photoDir, "880000000013.jpg").mkdirs();
		a.hawbLayout.setText("880000000013");
		a.findViewById(R.id.button_save_zcqs).performClick();
		assertEquals(a.getString(R.string.message_nosd), ShadowToast.getTextOfLatestToast());
		assertNotNull(a.photo);
		a.hawbLayout.setText("880000000003");
		a.findViewById(R.id.button_save_zcqs).performClick();
		assertEquals(a.getString(R.string.message_save_scan_success), ShadowToast.getTextOfLatestToast());
		assertTrue(new File(PayOkActivity.photoDir, "880000000003.jpg").exists());
		// The upload runs separately from the save, so the test waits until the server holds the
		// photo before checking it.
		waitFor(() -> server.photo("880000000003") != null);
		assertTrue(server.photo("880000000003").length > 0);
	}

	@Test
	public void theConfirmDialogsSaveStoresThePhotoBeforeScanning() throws Exception {
		// ScanListTest.onS10pdem runs the body with an engine; engine.accept returns the channel
		// on which the screen's command arrives.
		ScanListTest.onS10pdem(engine -> {
			// The controller is kept so the activity can be paused, stopped and destroyed before
			// the channel is closed.
			ActivityController<ScanPsjActivity> c = Robolectric.buildActivity(ScanPsjActivity.class).setup();
			ScanPsjActivity a = c.get();
			SocketChannel port = engine.accept();
			File file = new File(ScanPsjActivity.photoDir, "880000000004.jpg");
			file.delete();
			takePhoto(a, a.pictureCallback);
			a.scanHawbLayout.setText("880000000004");
			a.findViewById(R.id.button_scan_zcqs).performClick();
			// The scan button opens a confirm dialog, and its positive button triggers the save
			// and the scan.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Idling the main looper runs the work posted by the dialog before the file and the
			// field are checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(file.exists());
			assertEquals("", a.scanHawbLayout.getText());
			// The first command byte read from the channel must be 0xE4.
			assertEquals((byte) 0xE4, ScanListTest.command(port));
			c.pause().stop().destroy();
			port.close();
		});
	}
}
