/*
 * Runs the login and main-menu screens under Robolectric against the replacement server. Before
 * each test, setUp grants phone-state permission, fixes the device ID and marks the device as
 * registered at site S001. Login tests fill the user and password layouts through startLogin and
 * click login. Because the answer arrives off the main thread, they then wait for the next started
 * activity or toast, and offline paths are forced by setting the HTTP proxy port to 1. storeUser
 * writes rows into the local user table, which offline login, the recent-user picker and the
 * five-user limit read.
 */
package com.mirevik.android.dc.activity;

import static com.mirevik.android.dc.activity.ScreenWait.assertStarts;
import static com.mirevik.android.dc.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.widget.EditTextLayout;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.activity.scan.DjsmorDpjsmActivity;
import com.mirevik.android.dc.activity.scan.HdsmorHdczActivity;
import com.mirevik.android.dc.activity.scan.LcsmorWtsmActivity;
import com.mirevik.android.dc.activity.scan.QsczorZcqsActivity;
import com.mirevik.android.dc.activity.scan.SjsmorFjsmActivity;
import com.mirevik.android.dc.activity.scan.ZdsmorCdjsmActivity;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.UserDao;
import com.mirevik.android.dc.model.User;
import com.mirevik.android.dc.model.UserConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** Login, recent users, device info, superuser check, main menu and exit, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Value the server is expected to receive when 123456 is typed; it also serves as the stored
	 * password wherever a saved one is needed.
	 */
	static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";

	ReplacementServer server;
	Application app;
	UserConfig config;

	@Before
	public void setUp() {
		TestReset.all();
		server = ReplacementServer.startForTests();
		app = RuntimeEnvironment.getApplication();
		// Permission is granted before the device ID is set, so the app can read the ID it
		// displays and sends.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		// a registered device (the server knows this IMEI at S001) whose data is up to date
		config = UserConfig.getInstance(app);
		config.setIsRegister(1);
		config.setRegisterSiteCode("S001");
		config.setRegisterSiteName("一号网点");
		config.setSimNumber("13900000001");
		config.setBaseDataUpdateTime(System.currentTimeMillis());
		config.setDeviceflag(1);
		config.setPdeoneOrphone(1);
	}

	Intent waitForStart() {
		// Polls with peek, which leaves the intent queued, then takes that same intent with get so
		// the queue is empty for the next check.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	LoginActivity startLogin(String user, String password) {
		// Each call builds a new LoginActivity, so one test can make several attempts and check
		// each screen separately.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditTextLayout) login.findViewById(R.id.layout_user)).setText(user);
		((EditTextLayout) login.findViewById(R.id.layout_password)).setText(password);
		return login;
	}

	void storeUser(String code, String name, String password) {
		// Users are inserted straight through the DAO, so tests control which users and stored
		// passwords the screen finds locally.
		User user = new User();
		user.setUserCode(code);
		user.setUserName(name);
		user.setPassword(password);
		((UserDao) DaoFactory.getInstance(app).getDao(7)).insert(user);
	}

	@Test
	public void onlineLoginByNameOpensMenuAsThatUser() {
		// Logging in by name rather than by code still resolves the user as code 1001.
		LoginActivity login = startLogin("张三", "123456");
		login.findViewById(R.id.button_login).performClick();
		assertStarts(MenuActivity.class, waitForStart());
		assertEquals("1001", BaseActivity.currentUser.getUserCode());
		assertEquals("张三", BaseActivity.currentUser.getUserName());
		assertTrue(login.isFinishing());
		// the typed password goes out as its MD5; without "remember" the stored one is blanked
		assertEquals(MD5_123456, server.received("/DataCollectionInterface/login.action").get(0).get("password"));
		assertEquals("", ((UserDao) DaoFactory.getInstance(app).getDao(7)).findUserByCodeOrName("1001").getPassword());
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() {
		// The server's refusal text becomes the toast; no new screen starts and the login screen
		// does not finish.
		LoginActivity login = startLogin("1001", "654321");
		login.findViewById(R.id.button_login).performClick();
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void offlineLoginUsesTheStoredPassword() {
		storeUser("1001", "张三", MD5_123456);
		System.setProperty("http.proxyPort", "1"); // the server is unreachable
		LoginActivity login = startLogin("1001", "123456");
		((CheckBox) login.findViewById(R.id.remember_user)).setChecked(true);
		login.findViewById(R.id.button_login).performClick();
		// The dialog appears only after the network attempt fails, so wait for it before reading
		// its message.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.dialog_login_message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertStarts(MenuActivity.class, waitForStart());
		assertEquals("张三", BaseActivity.currentUser.getUserName());
	}

	@Test
	public void loginRules() {
		// The user is checked before the password: the first click complains about the missing
		// user, and the second, with a user but no password, about the password.
		LoginActivity login = startLogin("", "");
		login.findViewById(R.id.button_login).performClick();
		assertEquals(app.getString(R.string.message_input_user), ShadowToast.getTextOfLatestToast());
		((EditTextLayout) login.findViewById(R.id.layout_user)).setText("1001");
		login.findViewById(R.id.button_login).performClick();
		assertEquals(app.getString(R.string.message_input_password), ShadowToast.getTextOfLatestToast());

		// five users already stored: a sixth is refused, a stored one may log in
		for (int i = 1; i <= 5; i++) {
			// Users 9001 to 9005, named 用户1 to 用户5, bring the local table to five users.
			storeUser("900" + i, "用户" + i, "");
		}
		login = startLogin("1001", "123456");
		login.findViewById(R.id.button_login).performClick();
		assertEquals(app.getString(R.string.message_max_user), ShadowToast.getTextOfLatestToast());
		// The refused sixth login leaves the typed password in its field.
		assertEquals("123456", ((EditTextLayout) login.findViewById(R.id.layout_password)).getText());

		// a password longer than 12 characters (a stored MD5) is sent as it is
		login = startLogin("用户1", MD5_123456);
		login.findViewById(R.id.button_login).performClick();
		// Wait for the request itself before the rejection toast, so the sent password is checked
		// even though the server refuses this user.
		waitFor(() -> !server.received("/DataCollectionInterface/login.action").isEmpty());
		assertEquals(MD5_123456, server.received("/DataCollectionInterface/login.action").get(0).get("password"));
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void recentUserPickerFillsCodeAndStoredPassword() {
		storeUser("1001", "张三", "");
		storeUser("1002", "李四", "2121d81000784cbd8761223a18abdfeb");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The recent-users row opens a picker dialog; idling the main looper lets the dialog show,
		// and the second idle lets the item click take effect.
		login.findViewById(R.id.layout_recent_users).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 is the second stored user, whose stored password fills the password field and
		// ticks remember.
		shadowOf(dialog).clickOnItem(1);
		ShadowLooper.idleMainLooper();
		assertEquals("李四", ((EditTextLayout) login.findViewById(R.id.layout_user)).getText());
		assertEquals("2121d81000784cbd8761223a18abdfeb", ((EditTextLayout) login.findViewById(R.id.layout_password)).getText());
		assertTrue(((CheckBox) login.findViewById(R.id.remember_user)).isChecked());
	}

	@Test
	public void loginScreenShowsVersionSiteImeiAndSim() {
		// Every value shown comes from the config or device values set in setUp, with the site
		// displayed as code/name.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("1.0", ((TextView) login.findViewById(R.id.textview_version_name)).getText().toString());
		assertEquals("S001/一号网点", ((TextView) login.findViewById(R.id.textview_site_code)).getText().toString());
		assertEquals("860000000000001", ((TextView) login.findViewById(R.id.textview_equ_imei)).getText().toString());
		assertEquals("13900000001", ((TextView) login.findViewById(R.id.textview_sim)).getText().toString());
	}

	@Test
	public void superuserIsLetInOnlyWhenTheServerAllowsThisDevice() {
		// With the device ID from setUp, the server allows the superuser and the menu opens under
		// that code.
		LoginActivity login = startLogin("acmelog", "<SUPERUSER_PASSWORD>");
		login.findViewById(R.id.button_login).performClick();
		assertStarts(MenuActivity.class, waitForStart());
		assertEquals("acmelog", BaseActivity.currentUser.getUserCode());

		// With a device ID the server does not allow, the same login fails with the server's
		// message and the progress dialog must be closed.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000002");
		login = startLogin("acmelog", "<SUPERUSER_PASSWORD>");
		login.findViewById(R.id.button_login).performClick();
		waitFor(() -> "您没有超级用户权限".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.progressDialog.isShowing());

		// on a network error the progress dialog closes too, and the error is shown
		System.setProperty("http.proxyPort", "1");
		LoginActivity offline = startLogin("acmelog", "<SUPERUSER_PASSWORD>");
		offline.findViewById(R.id.button_login).performClick();
		waitFor(() -> app.getString(R.string.message_network_error).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(offline.progressDialog.isShowing());
		// Neither failure starts any screen.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void menuTilesOpenTheirScreens() {
		BaseActivity.currentUser.setUserCode("1001");
		BaseActivity.currentUser.setUserName("张三");
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		int[] tiles = { R.id.menu_button_sjorfj, R.id.menu_button_djorpj, R.id.menu_button_zdorcd,
				R.id.menu_button_hdcz, R.id.menu_button_qjld, R.id.menu_button_lcorwt,
				R.id.menu_button_bizquery, R.id.menu_button_qscz };
		Class<?>[] screens = { SjsmorFjsmActivity.class, DjsmorDpjsmActivity.class, ZdsmorCdjsmActivity.class,
				HdsmorHdczActivity.class, NewBillActivity.class, LcsmorWtsmActivity.class,
				BizListActivity.class, QsczorZcqsActivity.class };
		// tiles[i] and screens[i] pair by index; each tile receives a DOWN and then an UP touch at
		// (1,1) inside its bounds instead of performClick.
		for (int i = 0; i < tiles.length; i++) {
			menu.findViewById(tiles[i]).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			menu.findViewById(tiles[i]).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
			// Taking the intent with get keeps starts from earlier tiles out of the next check.
			assertStarts(screens[i], shadowOf(app).getNextStartedActivity());
		}
	}

	@Test
	public void exitDialogOkClosesEveryScreenAndLogsOut() {
		BaseActivity.currentUser.setUserCode("1001");
		BaseActivity.currentUser.setUserName("张三");
		// LoginActivity is built first so there is an older open screen for the exit to close
		// along with the menu.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// BACK asks first and leaves the screen open
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(menu.isFinishing());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The positive button confirms the exit; once the looper runs, both screens are finishing
		// and the current user's name is empty.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(menu.isFinishing());
		assertTrue(login.isFinishing());
		assertTrue(TextUtils.isEmpty(BaseActivity.currentUser.getUserName()));

		// the same on the login screen of a phone
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(login.isFinishing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
