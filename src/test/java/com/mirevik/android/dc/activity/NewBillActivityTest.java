/*
 * Exercises the new-bill screen on its own: save checks, back handling, customer autofill, the
 * scale broadcast, the camera barcode screen and, on the S10PDEM model, a serial scanner. Input
 * arrives through the real paths the screen listens on: a broadcast, a camera preview frame or
 * bytes on a socket the screen opens. The test then reads the layout fields. frame builds the NV21
 * image the capture screen decodes.
 */
package com.mirevik.android.dc.activity;

import static com.mirevik.android.dc.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.google.client.zxing.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.dao.CustomerDao;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.model.Customer;
import com.mirevik.android.dc.model.UserConfig;

import java.io.File;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NewBillActivityTest {

	@Before
	public void setUp() {
		TestReset.all();
		BaseActivity.currentUser.setUserCode("E01");
		BaseActivity.currentUser.setUserName("张三");
		BaseActivity.currentUser.setPassword("pw");
	}


	private NewBillActivity bill() {
		return Robolectric.setupActivity(NewBillActivity.class);
	}

	@Test
	public void saveRefusesAMissingBillNumberAndAWrongChildBillCount() {
		NewBillActivity a = bill();
		View save = a.findViewById(R.id.button_right_save);
		// The checks run in order: a missing bill number first, then missing child bills once
		// three pieces make the child field visible, then a child count that does not fit.
		save.performClick();
		assertEquals(a.getString(R.string.message_scan_bill), ShadowToast.getTextOfLatestToast());

		a.hawbLayout.setText("A123456789");
		a.pieceLayout.setText("3");
		assertEquals(View.VISIBLE, a.childBillLayout.getVisibility());
		save.performClick();
		assertEquals(a.getString(R.string.message_scan_child_bill), ShadowToast.getTextOfLatestToast());
		a.childBillLayout.setValueAndText("C1", "1");
		save.performClick();
		assertEquals(a.getString(R.string.message_child_bill_count_error), ShadowToast.getTextOfLatestToast());
		// None of the refused saves writes a bill, and the screen stays open.
		assertTrue(((com.mirevik.android.dc.dao.BillDao) DaoFactory.getInstance(a).getDao(4)).findAll(null).isEmpty());
		assertTrue(!a.isFinishing());
	}

	@Test
	public void backLeavesAnEmptyBillAtOnceAndAsksFirstForABillWithANumber() {
		// An empty bill closes on BACK at once, while one with a number waits for the dialog's
		// positive button.
		NewBillActivity empty = bill();
		back(empty);
		assertTrue(empty.isFinishing());

		NewBillActivity a = bill();
		a.hawbLayout.setText("A123456789");
		back(a);
		assertTrue(!a.isFinishing());
		android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}

	private static void back(Activity a) {
		// Sends a full DOWN/UP pair, then idles the main looper so any dialog or finish the key
		// posts has run before the caller checks.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aSavedCustomerFillsTheOtherFieldsFromAnyOfThem() {
		Customer c = new Customer();
		c.setName("李四");
		c.setTel("020-1234");
		c.setMobile("13800000000");
		c.setAddress("广州市天河路1号");
		c.setSort(0L);
		((CustomerDao) DaoFactory.getInstance(RuntimeEnvironment.getApplication()).getDao(9)).insert(c);
		NewBillActivity a = bill();

		// Each value is typed into a focused field and checked only after focus moves to another
		// field, which is when the remaining fields are expected to fill.
		a.fromMobileLayout.getEditText().requestFocus();
		a.fromMobileLayout.setText("13800000000");
		a.fromAddressLayout.getEditText().requestFocus();
		assertEquals("李四", a.fromPersonLayout.getText());
		assertEquals("广州市天河路1号", a.fromAddressLayout.getText());

		// The same stored customer is found from the receiver address, which fills the receiver
		// name and the telephone 020-1234.
		a.toAddressLayout.getEditText().requestFocus();
		a.toAddressLayout.setText("广州市天河路1号");
		a.toPersonLayout.getEditText().requestFocus();
		assertEquals("李四", a.toPersonLayout.getText());
		assertEquals("020-1234", a.toTelLayout.getText());
	}

	@Test
	public void theScaleBroadcastFillsTheWeightWithTheMinimumRule() {
		NewBillActivity a = bill();
		// With no minimum set, the reading 05.21 is expected to show as 12.5.
		a.sendBroadcast(new Intent("com.pdeone.android").putExtra("value", "05.21"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("12.5", a.weightLayout.getText());

		// Once the check is on with a minimum of 1.0, the reading 5.0 is expected to show as 1.0.
		UserConfig.getInstance(a).setIsqjCheck(true);
		UserConfig.getInstance(a).setQjmin("1.0");
		a.sendBroadcast(new Intent("com.pdeone.android").putExtra("value", "5.0"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1.0", a.weightLayout.getText());
		// a reading that is no number leaves the weight as it was
		a.sendBroadcast(new Intent("com.pdeone.android").putExtra("value", "gk"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1.0", a.weightLayout.getText());
	}

	@Test
	public void theCameraScreenReturnsTheBarcodeOfAPreviewFrameIntoTheBillNumber() throws Exception {
		NewBillActivity a = bill();
		a.findViewById(R.id.button_start_scan).performClick();
		Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());

		ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class, started).setup();
		// The capture screen's private camera field is read by reflection so the test can feed it
		// preview frames.
		Camera camera = ReflectionHelpers.getField(c.get(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// An all-black frame of the preview size holds no barcode, so the screen stays open; only
		// the frame with the drawn code finishes it with RESULT_OK.
		shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		assertTrue(!c.get().isFinishing());
		shadowOf(camera).invokePreviewCallback(frame("SF1234567890", size.width, size.height));
		assertTrue(c.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
		Intent result = shadowOf(c.get()).getResultIntent();

		// Handing the result back to the bill screen puts the decoded code into the bill number.
		shadowOf(a).receiveResult(started, Activity.RESULT_OK, result);
		assertEquals("SF1234567890", a.hawbLayout.getText());
	}

	/** An NV21 preview frame showing a Code 128 barcode: black 0, white 255, grey chroma. */
	static byte[] frame(String code, int w, int h) {
		// The barcode is sized to w-40 by h/3; for a 640x480 preview that is 600 by 160.
		BitMatrix m = new Code128Writer().encode(code, BarcodeFormat.CODE_128, w - 40, h / 3);
		// NV21 holds a luma plane of w*h bytes followed by interleaved chroma of w*h/2 bytes, so a
		// 640x480 frame is 460800 bytes.
		byte[] yuv = new byte[w * h * 3 / 2];
		java.util.Arrays.fill(yuv, (byte) 255);
		// Chroma 128 is neutral, so only the luma plane carries the code.
		java.util.Arrays.fill(yuv, w * h, yuv.length, (byte) 128);
		for (int y = 0; y < m.getHeight(); y++)
			for (int x = 0; x < m.getWidth(); x++)
				if (m.get(x, y))
					yuv[(y + h / 3) * w + x + 20] = 0;
		return yuv;
	}

	@Test
	public void onS10pdemACodeReadFromTheSerialScannerLandsInTheFocusedField() throws Exception {
		// The socket listens at dev/ttyMSM2 under a temp root, and serialport.root points the
		// screen's serial path at that root.
		File root = Files.createTempDirectory("tty").toFile();
		new File(root, "dev").mkdir();
		File device = new File(root, "dev/ttyMSM2");
		ServerSocketChannel engine = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
		engine.bind(UnixDomainSocketAddress.of(device.toPath()));
		System.setProperty("serialport.root", root.getPath());
		// The model is set before the activity is built; with it, the screen opens the port that
		// is accepted just below.
		ShadowBuild.setModel("S10PDEM");
		try {
			ActivityController<NewBillActivity> c = Robolectric.buildActivity(NewBillActivity.class).setup();
			NewBillActivity a = c.get();
			// accept blocks until the screen has connected to the socket.
			SocketChannel port = engine.accept();
			a.returnBillLayout.getEditText().requestFocus();

			a.findViewById(R.id.button_start_scan).performClick();
			// Keeps reading until all 8 bytes of the trigger frame have arrived, since one read
			// may return fewer.
			ByteBuffer trigger = ByteBuffer.allocate(8);
			while (trigger.hasRemaining()) port.read(trigger);
			assertEquals((byte) 0xE4, trigger.get(2));

			// The code ends in CR LF; the screen puts it into the focused return-bill field and
			// then writes an 8-byte reply.
			port.write(ByteBuffer.wrap("R987654321\r\n".getBytes()));
			waitFor(() -> "R987654321".equals(a.returnBillLayout.getText()));
			ByteBuffer ack = ByteBuffer.allocate(8);
			while (ack.hasRemaining()) port.read(ack);
			assertEquals((byte) 0xD0, ack.get(2));
			// The activity is torn down before the socket closes, and the finally block clears the
			// property and deletes the socket file even when an assertion fails.
			c.pause().stop().destroy();
			port.close();
		} finally {
			System.clearProperty("serialport.root");
			engine.close();
			device.delete();
		}
	}
}
