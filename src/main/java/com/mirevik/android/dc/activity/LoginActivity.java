/*
 * Login screen for a registered device. onCreate opens RegisterActivity when base data or
 * registration is missing; otherwise it queues a version check. It then wires the toolbar, login
 * and register buttons and fills the recent-user picker from stored users. login sends device,
 * SIM, credentials and site code through UploadDataAsyncTask, whose result goes to
 * loginTaskCallback, and queues stored exception logs for upload. checkAdminPermission makes a
 * blocking HTTP request and, when the server flag is 1, puts the typed credentials into the shared
 * currentUser and opens MenuActivity. The static helpers take the activity explicitly and are
 * package-visible.
 */
package com.mirevik.android.dc.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.app.ThreadPool;
import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.common.widget.EditTextLayout;
import com.mirevik.android.common.widget.ImagBtn;
import com.mirevik.android.common.widget.ListDialogLayout;
import com.mirevik.android.common.widget.OnValueChangeListener;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.ExceptionLogDao;
import com.mirevik.android.dc.dao.UserDao;
import com.mirevik.android.dc.model.ExceptionLog;
import com.mirevik.android.dc.model.User;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.response.AdminFlagHandler;
import com.mirevik.android.dc.serial.Utils;
import com.mirevik.android.dc.task.CheckVersionBgTask;
import com.mirevik.android.dc.task.ExceptionLogUploadTask;
import com.mirevik.android.dc.task.UploadRequest;
import com.mirevik.android.dc.task.UploadResultCallback;
import com.mirevik.android.dc.task.UploadDataAsyncTask;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity {

	private TextView versionNameView;

	private Button loginButton;

	private Button equipRegButton;

	private ListDialogLayout recentUsersLayout;

	EditTextLayout userLayout;
	EditTextLayout passwordLayout;
	CheckBox rememberUserBox;

	TextView siteCodeView;
	TextView imeiView;
	TextView simView;

	Handler handler;
	/**
	 * Captured at construction as this activity; the static helpers use it for toasts.
	 */
	Context context = this;

	/**
	 * Stored users in the order findAll returns them. Picker entry i carries the value
	 * String.valueOf(i), so a selected value maps back to users.get(i).
	 */
	List<User> users;

	/**
	 * checkAdminPermission cancels this dialog on each handled outcome. It must therefore be
	 * assigned before that method runs, or a NullPointerException follows.
	 */
	ProgressDialog progressDialog;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		
		hideBackButton();
		hideSaveButton();
		setTitleResource(R.string.layout_title_login);
		
		callButton = (ImagBtn) findViewById(R.id.button_call);
		smsButton = (ImagBtn) findViewById(R.id.button_sms);
		calculatorButton = (ImagBtn) findViewById(R.id.button_calculator);
		moreButton = (ImagBtn) findViewById(R.id.button_more);

		callButton.setOnClickListener(navClickListener);
		smsButton.setOnClickListener(navClickListener);
		calculatorButton.setOnClickListener(navClickListener);
		moreButton.setOnClickListener(navClickListener);
		
		// A zero base-data update time, or any isRegister value other than 1, means setup is
		// unfinished. Registration is opened on top of this screen, and onCreate still goes on to
		// build the views, so the login screen is ready on return. The background version check is
		// queued only when setup is finished.
		if (UserConfig.getInstance(this).getBaseDataUpdateTime() == 0
				|| UserConfig.getInstance(this).getIsRegister() != 1) {
			Intent intent = new Intent(this, RegisterActivity.class);

			startActivity(intent);
		} else {
			CheckVersionBgTask task = new CheckVersionBgTask(this);
			ThreadPool.getInstance().addTask(task);
		}

		versionNameView = (TextView) findViewById(R.id.textview_version_name);

		siteCodeView = (TextView) findViewById(R.id.textview_site_code);
		imeiView = (TextView) findViewById(R.id.textview_equ_imei);
		simView = (TextView) findViewById(R.id.textview_sim);

		recentUsersLayout = (ListDialogLayout) findViewById(R.id.layout_recent_users);
		recentUsersLayout.setOnValueChangeListener(recentUserChangeListener);

		userLayout = (EditTextLayout) findViewById(R.id.layout_user);
		passwordLayout = (EditTextLayout) findViewById(R.id.layout_password);
		rememberUserBox = (CheckBox) findViewById(R.id.remember_user);

		loginButton = (Button) findViewById(R.id.button_login);
		loginButton.setOnClickListener(loginClickListener);

		equipRegButton = (Button) findViewById(R.id.button_equ_reg);
		equipRegButton.setOnClickListener(new RegisterNavListener(this));

		// A LoginHandler bound to this activity; it is created before anything can post to it.
		handler = new LoginHandler(this);

		/* load recent login users */
		users = ((UserDao) DaoFactory.getInstance(this).getDao(7))
				.findAll(null);
		int userCount = users.size();
		// With no stored users, the picker is left without entries.
		if (userCount > 0) {
			CharSequence[] entries = new CharSequence[userCount];
			CharSequence[] entryValues = new CharSequence[userCount];
			for (int i = 0; i < userCount; i++) {
				entries[i] = users.get(i).getUserName();
				entryValues[i] = String.valueOf(i);
			}
			recentUsersLayout.setEntries(entries);
			recentUsersLayout.setEntryValues(entryValues);
			recentUsersLayout.refreshEntries();
		}
	}

	/**
	 * These listener and callback fields are initialized at construction, before onCreate attaches
	 * them to the views.
	 */
	private View.OnClickListener loginClickListener = new LoginClickListener(this);
	
	public View.OnClickListener navClickListener = new LoginToolbarClickListener(this);
	private ImagBtn callButton;
	private ImagBtn smsButton;
	private ImagBtn calculatorButton;
	private ImagBtn moreButton;

	private OnValueChangeListener recentUserChangeListener = new UserSelectListener(this);
	/**
	 * Package-visible because the static login method reads it from its activity parameter.
	 */
	UploadResultCallback loginTaskCallback = new LoginResultCallback(this);
	protected UploadResultCallback taskCallback = new RegisterCheckCallback(this);

	/* start the login request and upload pending exception logs */
	static void login(LoginActivity activity, String user, String password) {
		if (UserConfig.getInstance(activity).getIsRegister() != 1) {
			Toast.makeText(activity, R.string.message_not_register,
					Toast.LENGTH_SHORT).show();
		} else {
			UploadDataAsyncTask task = new UploadDataAsyncTask(activity,
					R.string.message_login_loading,
					R.string.message_login_success, activity.loginTaskCallback);
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("imei", Utils.getImei(activity));
			params.put("sim", UserConfig.getInstance(activity).getSimNumber());
			params.put("user", user);
			params.put("password", password);
			params.put("siteCode", UserConfig.getInstance(activity)
					.getRegisterSiteCode());
			task.execute(new UploadRequest[] { new UploadRequest(
					"/DataCollectionInterface/login.action", params) });
			List<ExceptionLog> logs = ((ExceptionLogDao) DaoFactory
					.getInstance(activity).getDao(10)).findAll(null);
			if (logs != null && logs.size() > 0) {
				ExceptionLogUploadTask uploadTask = new ExceptionLogUploadTask(
						activity, logs);
				ThreadPool.getInstance().addTask(uploadTask);
			}
			new LogUploadThread(activity).start();
		}
	}

	/**
	 * Matches name case-sensitively against either the code or the name of each stored user, and
	 * returns false when the list is empty. Expects users to be loaded and every stored user to
	 * have a non-null code.
	 */
	static boolean isRecentUser(LoginActivity activity, String name) {
		for (User user : activity.users) {
			if (user.getUserCode().equals(name)
					|| user.getUserName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/* ask the server whether this device has super user permission */
	static void checkAdminPermission(LoginActivity activity) {
		String userCode = activity.userLayout.getText();
		String password = activity.passwordLayout.getText();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("imei", Utils.getImei(activity));
		try {
			String response = HttpUtil.request(
					"http://collect.example:6080/DataCollectionInterface/checkAdminPermission.action",
					params);
			try {
				// Only a handler result of exactly 1 grants entry. The typed code becomes both the
				// user code and the user name, MenuActivity opens, and this screen finishes so
				// back does not return to it. Any other value shows a fixed message and stays
				// here.
				if (new AdminFlagHandler().handle(activity, response) == 1) {
					activity.progressDialog.cancel();
					currentUser.setUserCode(userCode);
					currentUser.setUserName(userCode);
					currentUser.setPassword(password);
					activity.startActivity(new Intent(activity,
							MenuActivity.class));
					activity.finish();
				} else {
					activity.progressDialog.cancel();
					Toast.makeText(activity.context,
							"\u60a8\u6ca1\u6709\u8d85\u7ea7\u7528\u6237\u6743\u9650",
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// Parse errors and both kinds of network error each cancel the dialog before
				// showing their message, so no handled path leaves it open.
				activity.progressDialog.cancel();
				Toast.makeText(activity.context, R.string.message_parse_error, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		} catch (ClientProtocolException e) {
			activity.progressDialog.cancel();
			Toast.makeText(activity.context, R.string.message_network_error, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (IOException e) {
			activity.progressDialog.cancel();
			Toast.makeText(activity.context, R.string.message_network_error, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	static UserConfig getUserConfig(LoginActivity activity) {
		return UserConfig.getInstance(activity);
	}

	/**
	 * currentUser is a static field, so its value is shared by every activity that uses it.
	 */
	static User getCurrentUser() {
		return currentUser;
	}

	@Override
	public void onAttachedToWindow() {
		// Only on one specific device model, matched ignoring case, is the window type switched to
		// the keyguard dialog type before attaching.
		if ("S10PDEM".equalsIgnoreCase(Utils.getModel())) {
			this.getWindow().setType(
					WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		}
		super.onAttachedToWindow();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. When getPdeoneOrphone is 0 it is silently ignored; otherwise an
		// exit dialog is shown. Home is swallowed only in the 0 case, and all other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (UserConfig.getInstance(context).getPdeoneOrphone() == 0) {
				return true;
			}
			showExitDialog();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			if (UserConfig.getInstance(context).getPdeoneOrphone() == 0) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshed on every resume, so values changed while another screen, such as registration,
		// was on top appear on return.
		versionNameView.setText(Utils.getVersionName(this));
		// Displayed as site code, a slash, then site name.
		siteCodeView.setText(UserConfig.getInstance(this).getRegisterSiteCode()
				+ "/"
				+ UserConfig.getInstance(this).getRegisterSiteName());
		imeiView.setText(Utils.getImei(this));
		simView.setText(UserConfig.getInstance(this).getSimNumber());
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
