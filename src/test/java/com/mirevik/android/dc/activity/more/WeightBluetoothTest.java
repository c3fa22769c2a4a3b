/*
 * Robolectric tests for WeightBlueToothActivity, the screen that stores a scale's Bluetooth
 * address, switches the link on and off and keeps per-screen minimum weights. Each test drives the
 * screen through its button, switch, check boxes and edit fields, then checks toasts, the
 * activity's fields and the saved preferences. setUp builds a new activity for every test after
 * TestReset.all and after setting an empty current user. The link tests type an address, flip the
 * switch and use waitFor to poll until the BluetoothConnection reaches state 2 and the latest
 * dialog has closed. One test writes bytes into the Robolectric shadow of the connection's socket
 * from a second thread.
 */
package com.mirevik.android.dc.activity.more;

import static com.mirevik.android.dc.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.client.zxing.CaptureActivity;
import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.bluetooth.BluetoothConnection;
import com.mirevik.android.dc.bluetooth.BluetoothReadThread;
import com.mirevik.android.dc.model.User;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Bluetooth scale settings: address, link on and off, minimum weights. */
@RunWith(RobolectricTestRunner.class)
public class WeightBluetoothTest {

	private Application app;
	private SharedPreferences prefs;
	private WeightBlueToothActivity activity;

	@Before
	public void setUp() {
		TestReset.all();
		app = RuntimeEnvironment.getApplication();
		// The preferences file is read directly to see what the activity saved; mode 0 is
		// Context.MODE_PRIVATE.
		prefs = app.getSharedPreferences("UserConfig_Preferences", 0);
		// Set before setupActivity so that a current user already exists while the activity is
		// being created.
		BaseActivity.currentUser = new User();
		activity = Robolectric.setupActivity(WeightBlueToothActivity.class);
	}


	@Test
	public void aScannedAddressIsStoredInColonForm() {
		// Opening the screen with no stored address already shows the ask-for-address toast.
		assertEquals(app.getString(R.string.toast_message_mac_bluetooth), ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.button_scan_bluetooth).performClick();
		Intent scan = shadowOf(activity).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

		// A code with only two groups is refused: the screen shows the error toast and writes no
		// address to the preferences.
		Intent result = new Intent().putStringArrayListExtra("RESULT", new ArrayList<String>(Arrays.asList("00:11")));
		shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, result);
		assertEquals(app.getString(R.string.toast_message_error_mac_bluetooth), ShadowToast.getTextOfLatestToast());
		assertNull(prefs.getString("bluetooth_mac", null));

		// Twelve characters with no separators get a colon after every two, so "0011223344AB"
		// becomes "00:11:22:33:44:AB". The result goes both to the field and to the preferences.
		result = new Intent().putStringArrayListExtra("RESULT", new ArrayList<String>(Arrays.asList("0011223344AB")));
		shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, result);
		assertEquals("00:11:22:33:44:AB", activity.bluetoothMacLayout.getText());
		assertEquals("00:11:22:33:44:AB", prefs.getString("bluetooth_mac", null));
	}

	@Test
	public void theSwitchConnectsToATypedAddressAndDisconnects() throws Exception {
		// "00-11" is not accepted as an address, so switching on creates no connection and repeats
		// the ask-for-address toast.
		activity.bluetoothMacLayout.setText("00-11");
		activity.bluetoothSwitch.performClick();
		assertNull(activity.connection);
		assertEquals(app.getString(R.string.toast_message_mac_bluetooth), ShadowToast.getTextOfLatestToast());

		activity.bluetoothMacLayout.setText("00:11:22:33:44:AB");
		activity.bluetoothSwitch.performClick();
		BluetoothConnection connection = activity.connection;
		assertEquals(View.VISIBLE, activity.findViewById(R.id.hide_bluetooth_layout).getVisibility());
		assertTrue(prefs.getBoolean("is_bluetooth_open", false));
		// Connecting runs in the background, so the test polls until the state is 2 and the dialog
		// has gone. Only after that does the off click below act on a finished connect.
		waitFor(() -> connection.getState() == 2 && !ShadowDialog.getLatestDialog().isShowing());

		// The second click switches the link off. It clears the field, returns the old connection
		// to state 0, saves false, turns off the default adapter and hides the layout.
		activity.bluetoothSwitch.performClick();
		assertNull(activity.connection);
		assertEquals(0, connection.getState());
		assertFalse(prefs.getBoolean("is_bluetooth_open", true));
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(View.GONE, activity.findViewById(R.id.hide_bluetooth_layout).getVisibility());
	}

	@Test
	public void aReadingInTwoPiecesIsBroadcastWholeAndADroppedLinkEndsTheReader() throws Exception {
		// Snapshot of the threads that are already alive, so the reader thread started by this
		// connect can be told apart from threads left over from earlier work.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		activity.bluetoothMacLayout.setText("00:11:22:33:44:AB");
		activity.bluetoothSwitch.performClick();
		BluetoothConnection connection = activity.connection;
		waitFor(() -> connection.getState() == 2 && !ShadowDialog.getLatestDialog().isShowing());
		Thread reader = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t instanceof BluetoothReadThread && !before.contains(t)).findFirst().get();
		// The socket sits in a private field, so reflection is used to reach it and then its
		// shadow.
		Field field = BluetoothConnection.class.getDeclaredField("socket");
		field.setAccessible(true);
		BluetoothSocket socket = (BluetoothSocket) field.get(connection);

		// the scale sends "=12.50" in two pieces, each read on its own, then goes out of range: its
		// sending thread ends, which the socket's pipe reports to the reader as a broken link
		Thread scale = new Thread(() -> {
			try {
				// Bytes written to the feeder are what the socket's input stream returns to the
				// reader thread.
				OutputStream out = shadowOf(socket).getInputStreamFeeder();
				for (String piece : new String[] { "=12", ".50" }) {
					out.write(piece.getBytes());
					// Waits until the reader has drained the first piece before writing the
					// second, so the two pieces arrive as separate reads that the reader must
					// join.
					while (socket.getInputStream().available() > 0) {
						Thread.sleep(10);
					}
				}
			} catch (Exception e) {
				// Rethrown unchecked because the Runnable cannot throw checked exceptions.
				throw new AssertionError(e);
			}
		});
		scale.start();
		// A reading is broadcast with action "com.pdeone.android" and extra "value". "=12" and
		// ".50" arrive joined and without the leading '=', as "12.50".
		waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.pdeone.android".equals(i.getAction())));
		Intent weight = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.pdeone.android".equals(i.getAction())).findFirst().get();
		assertEquals("12.50", weight.getStringExtra("value"));
		// Once the feeding thread ends, the connection falls back to state 0 and the reader thread
		// exits.
		waitFor(() -> connection.getState() == 0);
		waitFor(() -> !reader.isAlive());
	}

	@Test
	public void cancellingTheWaitForTheScaleEndsTheTask() throws Exception {
		// The connection and the open task are built directly instead of through the switch, so
		// the task's progress dialog is the latest dialog.
		activity.connection = new BluetoothConnection(activity, "00:11:22:33:44:AB");
		activity.openTask = new BluetoothOpenTask(activity, activity);
		activity.openTask.execute();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Cancelling that dialog ends the task. connectFinished and bluetoothClosed both become
		// true and the connection field is cleared.
		progress.cancel();
		waitFor(() -> activity.connectFinished);
		assertTrue(activity.bluetoothClosed);
		assertNull(activity.connection);
	}

	@Test
	public void switchingOffWhileWaitingForTheScaleCancelsTheWait() throws Exception {
		// A one-element array lets the lambda record an exception thrown on any background thread.
		// The finally block puts the previous handler back so later tests are unaffected.
		Throwable[] crash = { null };
		Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
		try {
			activity.bluetoothMacLayout.setText("00:11:22:33:44:AB");
			activity.connection = new BluetoothConnection(activity, "00:11:22:33:44:AB");
			activity.openTask = new BluetoothOpenTask(activity, activity);
			activity.openTask.execute();
			// The switch is clicked while the open task is still waiting. The test expects the
			// task to be cancelled, the connection to be cleared and no thread to crash.
			activity.bluetoothSwitch.performClick();
			waitFor(() -> activity.connectFinished);
			// The pause leaves background work time to fail after connectFinished, so late
			// exceptions are also caught by the crash check.
			Thread.sleep(500);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(appHandler);
		}
		assertNull(crash[0]);
		assertTrue(activity.openTask.isCancelled());
		assertNull(activity.connection);
	}

	@Test
	public void minimumWeightsAndTheirBoxesAreSaved() {
		// Ticking fj with nothing typed saves the check together with the edit_change_text string
		// as its minimum.
		activity.fjCheckBox.performClick();
		assertTrue(prefs.getBoolean("isfj_weight_check", false));
		assertEquals(app.getString(R.string.edit_change_text), prefs.getString("fj_weight_min", null));

		// The "2.5" typed after ticking dj is found saved once the qj box has been clicked.
		activity.djCheckBox.performClick();
		activity.djWeightEdit.setText("2.5");
		activity.qjCheckBox.performClick();
		assertTrue(prefs.getBoolean("isdj_weight_check", false));
		assertEquals("2.5", prefs.getString("dj_weight_min", null));
		assertTrue(prefs.getBoolean("isqj_weight_check", false));

		// Unticking fj resets its stored minimum to the edit_default_text string.
		activity.fjCheckBox.performClick();
		activity.qjCheckBox.performClick();
		assertFalse(prefs.getBoolean("isfj_weight_check", true));
		assertFalse(prefs.getBoolean("isqj_weight_check", true));
		assertEquals(app.getString(R.string.edit_default_text), prefs.getString("fj_weight_min", null));

		// The new activity restores its boxes and values from the preferences, which TestReset.all
		// leaves in place: fj is off, dj is on with 2.5.
		TestReset.all();
		activity = Robolectric.setupActivity(WeightBlueToothActivity.class);
		assertFalse(activity.fjCheckBox.isChecked());
		assertTrue(activity.djCheckBox.isChecked());
		assertEquals("2.5", activity.djWeightEdit.getText().toString());
	}
}
