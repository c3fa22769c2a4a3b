/*
 * Tests the person-centre screen and the screens it opens against the local server. setUp
 * registers site S001, fetches the user DAO and logs in an ordinary user whose password is
 * Utils.md5("123456"); tests that need the admin rows log in as pdeone first. Helpers click rows
 * and then pick from or type into the resulting AlertDialog, or read the next started activity.
 * Background work is awaited with waitFor until a toast, a config value or a result dialog
 * appears. The checks cover server URL switching, permission refusals, site change, base-data
 * update and reset, password change and stored login records.
 */
package com.mirevik.android.dc.activity.more;

import static com.mirevik.android.dc.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.widget.EditTextDialogLayout;
import com.mirevik.android.common.widget.ListDialogLayout;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.activity.LoginActivity;
import com.mirevik.android.dc.activity.RegisterActivity;
import com.mirevik.android.dc.activity.SelectSiteActivity;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.EmpDao;
import com.mirevik.android.dc.dao.SiteDao;
import com.mirevik.android.dc.dao.UserDao;
import com.mirevik.android.dc.model.User;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.serial.Utils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** Person centre and the screens it opens, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {

	private Application app;
	private UserConfig config;
	private UserDao userDao;

	@Before
	public void setUp() {
		TestReset.all();
		ReplacementServer.startForTests();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		config = UserConfig.getInstance(app);
		config.setRegisterSiteCode("S001");
		config.setRegisterSiteName("一号网点");
		userDao = (UserDao) DaoFactory.getInstance(app).getDao(7);
		logIn("1001", "张三");
	}

	/**
	 * currentUser is static, so activities built after this call see the new user.
	 */
	private static void logIn(String code, String name) {
		BaseActivity.currentUser = new User();
		BaseActivity.currentUser.setUserCode(code);
		BaseActivity.currentUser.setUserName(name);
		BaseActivity.currentUser.setPassword(Utils.md5("123456"));
	}


	/**
	 * For list dialogs, text is the item index as a string. For edit dialogs, the row must be an
	 * EditTextDialogLayout whose EditText is filled before OK. Draining the looper lets the row
	 * and the config take the value before the assertions.
	 */
	private static void pickInDialog(View row, String text, boolean list) {
		row.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (list) {
			shadowOf(dialog).clickOnItem(Integer.parseInt(text));
		} else {
			((EditTextDialogLayout) row).getEditText().setText(text);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Throws a NullPointerException if the click started no activity.
	 */
	private static String clickedOpens(Activity activity, int rowId) {
		activity.findViewById(rowId).performClick();
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void adminEditsBothServersAndChoosesTheActiveOne() {
		logIn("pdeone", "管理员");
		PersonCenterManagerActivity activity = Robolectric.setupActivity(PersonCenterManagerActivity.class);
		ListDialogLayout serverType = (ListDialogLayout) activity.findViewById(R.id.layout_server_type);
		assertEquals("0", serverType.getValue());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_spare_server_url).getVisibility());

		pickInDialog(activity.findViewById(R.id.layout_server_url), "http://127.0.0.1:7001", false);
		assertEquals("http://127.0.0.1:7001", config.getFirstServerUrl());
		assertEquals("http://127.0.0.1:7001", config.getServerUrl());

		pickInDialog(activity.findViewById(R.id.layout_spare_server_url), "http://127.0.0.1:7002", false);
		assertEquals("http://127.0.0.1:7001", config.getServerUrl());
		pickInDialog(serverType, "1", true);
		assertEquals("http://127.0.0.1:7002", config.getServerUrl());
		assertEquals("http://127.0.0.1:7002",
				app.getSharedPreferences("UserConfig_Preferences", 0).getString("server_url", null));
		pickInDialog(serverType, "0", true);
		assertEquals("http://127.0.0.1:7001", config.getServerUrl());
	}

	@Test
	public void othersAreRefusedTheAdminRowsAndNobodyLoggedInIsSentToLogin() {
		PersonCenterManagerActivity activity = Robolectric.setupActivity(PersonCenterManagerActivity.class);
		View serverUrl = activity.findViewById(R.id.layout_server_url);
		assertEquals(View.GONE, serverUrl.getVisibility());
		for (int row : new int[] { R.id.layout_server_url, R.id.layout_site, R.id.layout_reset_base_data }) {
			// Toasts are reset each round so a toast left from the previous row cannot satisfy the
			// assertion.
			ShadowToast.reset();
			activity.findViewById(row).performClick();
			assertEquals(app.getString(R.string.message_no_permission), ShadowToast.getTextOfLatestToast());
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// With an empty User the screen finishes at once and starts LoginActivity.
		BaseActivity.currentUser = new User();
		activity = Robolectric.setupActivity(PersonCenterManagerActivity.class);
		assertTrue(activity.isFinishing());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adminChangesTheRegisteredSiteOnTheServerAndTheLocalUsersAreCleared() throws Exception {
		logIn("pdeone", "管理员");
		userDao.insert(user("1001", "张三", null));
		PersonCenterManagerActivity activity = Robolectric.setupActivity(PersonCenterManagerActivity.class);
		assertEquals(SelectSiteActivity.class.getName(), clickedOpens(activity, R.id.layout_site));

		Intent chosen = new Intent().putExtra("site_code", "S002").putExtra("site_name", "二号网点");
		// Robolectric matches this intent against the one the row started to find its request
		// code.
		shadowOf(activity).receiveResult(new Intent(activity, SelectSiteActivity.class), Activity.RESULT_OK, chosen);
		waitFor(() -> "S002".equals(config.getRegisterSiteCode()));
		assertEquals("二号网点", config.getRegisterSiteName());
		assertTrue(userDao.findAll(null).isEmpty());
		assertEquals("王五", ((EmpDao) DaoFactory.getInstance(app).getDao(12)).findById("2001").getEmpName());
		waitFor(() -> app.getString(R.string.message_update_site_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void baseDataIsUpdatedAndResetOnlyAfterConfirmation() throws Exception {
		PersonCenterManagerActivity activity = Robolectric.setupActivity(PersonCenterManagerActivity.class);
		SiteDao siteDao = (SiteDao) DaoFactory.getInstance(app).getDao(0);
		activity.findViewById(R.id.layout_update_base_data).performClick();
		assertEquals(app.getString(R.string.message_update_base_data_success), awaitResultDialog());
		assertEquals("一号网点", siteDao.findById("S001").getSiteName());

		logIn("pdeone", "管理员");
		activity = Robolectric.setupActivity(PersonCenterManagerActivity.class);
		// The download follows the http.proxyPort system property, so changing it redirects the
		// request; the old value is saved and restored below.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1"); // the server is unreachable: the old data stays
		activity.findViewById(R.id.layout_reset_base_data).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(app.getString(R.string.message_reset_base_data_fail), awaitResultDialog());
		assertEquals("一号网点", siteDao.findById("S001").getSiteName());
		// Port 0 lets the system pick a free port; the handler answers every path with a 200 HTML
		// page instead of data.
		HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		portal.createContext("/", exchange -> {
			byte[] body = "<html>Wi-Fi login</html>".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		portal.start();
		// a Wi-Fi login page answers instead of the file: the reset fails and the old data stays
		System.setProperty("http.proxyPort", String.valueOf(portal.getAddress().getPort()));
		activity.findViewById(R.id.layout_reset_base_data).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(app.getString(R.string.message_reset_base_data_fail), awaitResultDialog());
		assertEquals("一号网点", siteDao.findById("S001").getSiteName());
		portal.stop(0);
		// Restores the real server port before the last two reset attempts.
		System.setProperty("http.proxyPort", port);
		// Sites are deleted first so the cancelled reset can be seen to leave the table empty, and
		// the confirmed one to fill it from the server with S002.
		siteDao.deleteAll();
		ShadowAlertDialog.reset();
		activity.findViewById(R.id.layout_reset_base_data).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.dialog_message_reset_base_data), shadowOf(confirm).getMessage().toString());
		// The negative button cancels the reset, so nothing is downloaded.
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(siteDao.findAll(null).isEmpty());

		activity.findViewById(R.id.layout_reset_base_data).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(app.getString(R.string.message_reset_base_data_success), awaitResultDialog());
		assertEquals("二号网点", siteDao.findById("S002").getSiteName());
	}

	/** The message of the dialog that follows a task's progress dialog. */
	private static String awaitResultDialog() throws InterruptedException {
		// Clearing the last-dialog record keeps a dialog from an earlier step from being mistaken
		// for this one. The wait skips ProgressDialog, which is also an AlertDialog, until the
		// result dialog appears.
		ShadowAlertDialog.reset();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void rowsOpenPasswordRecordsRegistrationAndScaleScreens() {
		PersonCenterManagerActivity activity = Robolectric.setupActivity(PersonCenterManagerActivity.class);
		assertEquals("张三", ((com.mirevik.android.common.widget.TextViewLayout) activity
				.findViewById(R.id.layout_current_user)).getTextView().getText().toString());
		assertEquals(ModifyPasswordActivity.class.getName(), clickedOpens(activity, R.id.layout_modify_password));
		assertEquals(LoginRecondManagerActivity.class.getName(), clickedOpens(activity, R.id.layout_login_recond));
		assertEquals(RegisterActivity.class.getName(), clickedOpens(activity, R.id.layout_repeat_register));
		assertEquals(WeightBlueToothActivity.class.getName(), clickedOpens(activity, R.id.layout_weight_bluetooth));
	}

	@Test
	public void passwordChangeChecksItsFieldsThenStoresTheNewPassword() throws Exception {
		userDao.insert(user("1001", "张三", Utils.md5("123456")));
		ModifyPasswordActivity activity = Robolectric.setupActivity(ModifyPasswordActivity.class);
		refused(activity, "", "a", "a", R.string.message_empty_password);
		// A 13-character new password is refused for length.
		refused(activity, "123456", "1234567890123", "1234567890123", R.string.message_length_password);
		// The new and repeated passwords differ in their last digit.
		refused(activity, "123456", "654321", "654322", R.string.message_error_password);
		activity.findViewById(R.id.button_reset).performClick();
		assertEquals("", activity.oldPasswordLayout.getText());

		type(activity, "000000", "654321", "654321");
		activity.findViewById(R.id.button_modify).performClick();
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());

		type(activity, "123456", "654321", "654321");
		activity.findViewById(R.id.button_modify).performClick();
		waitFor(activity::isFinishing);
		assertEquals(app.getString(R.string.message_modify_password_success), ShadowToast.getTextOfLatestToast());
		assertEquals(Utils.md5("654321"), BaseActivity.currentUser.getPassword());
		assertEquals(Utils.md5("654321"), userDao.findById("1001").getPassword());
	}

	/**
	 * The null latest-dialog check shows no progress dialog opened, so no request started; this
	 * holds only while no earlier dialog has been shown in the test.
	 */
	private void refused(ModifyPasswordActivity activity, String old, String fresh, String again, int message) {
		type(activity, old, fresh, again);
		activity.findViewById(R.id.button_modify).performClick();
		assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	private static User user(String code, String name, String password) {
		User user = new User();
		user.setUserCode(code);
		user.setUserName(name);
		user.setPassword(password);
		return user;
	}

	private static void type(ModifyPasswordActivity activity, String old, String fresh, String again) {
		activity.oldPasswordLayout.setText(old);
		activity.newPasswordLayout.setText(fresh);
		activity.reinputPasswordLayout.setText(again);
	}

	@Test
	public void loginRecordsListTheStoredUsersAndATapRemovesOne() {
		userDao.insert(user("1001", "张三", null));
		userDao.insert(user("1002", "李四", null));
		LoginRecondManagerActivity activity = Robolectric.setupActivity(LoginRecondManagerActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.login_recond);
		assertEquals(2, list.getAdapter().getCount());
		TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.content);
		assertEquals("张三", first.getText().toString());

		list.performItemClick(null, 0, 0);
		assertEquals(1, list.getAdapter().getCount());
		assertNull(userDao.findById("1001"));
		assertNotNull(userDao.findById("1002"));
	}
}
