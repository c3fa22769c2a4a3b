package com.mirevik.android.common.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.adapter.MenuGridAdapter;
import com.mirevik.android.dc.activity.LoginActivity;
import com.mirevik.android.dc.activity.MenuActivity;
import com.mirevik.android.dc.activity.NewBillActivity;
import com.mirevik.android.dc.activity.bizquery.QueryScanActivity;
import com.mirevik.android.dc.activity.bizquery.StatisticsActivity;
import com.mirevik.android.dc.activity.more.PersonCenterManagerActivity;
import com.mirevik.android.dc.activity.scan.ScanActivity;
import com.mirevik.android.dc.activity.scan.ScanZcqsActivity;
import com.mirevik.android.dc.model.User;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.serial.Utils;

/**
 * 基础Activity/自定义标题、Meun菜单<br>
 */
public class BaseActivity extends Activity {
	
	/**
	 * Shared by every activity; an empty user name means nobody is logged in. Exit replaces it
	 * with a new User.
	 */
	public static User currentUser = new User();
	
	private LinearLayout contentLayout;
	
	public Button saveButton;
	public Button backButton;
	private TextView empNameText;
	private TextView titleText;
	
	private View titleBar;
	private View bottomButtons;
	private GridView popMenuGrid;
	private View popMenuView;
	public PopupWindow popupWindow;
	IWXAPI wxApi;
	private float density;
	
	/**
	 * Icons and texts are parallel arrays of 9 entries. An index here is the click position
	 * handled in MoreMenuItemClickListener: 0 wifi through 8 QQ.
	 */
	private int[] popMenuIcon = new int[] {
			R.drawable.bar_wifi_off, R.drawable.bar_data_off,
			R.drawable.bar_bluetooth_off, R.drawable.bar_gps_off,
			R.drawable.bar_user_off, R.drawable.sys_sitting,
			R.drawable.reset_login,R.drawable.more_weixin,R.drawable.more_qq};
	private int[] popMenuText = new int[] {
			R.string.more_menu_wifi, R.string.more_menu_gprs,
			R.string.more_menu_blouetooth, R.string.more_menu_gps,
			R.string.more_menu_person_center, R.string.more_system_setting,
			R.string.more_reset_login,R.string.more_wenxin,R.string.more_qq};

	private MenuGridAdapter menuAdapter;
	
	/**
	 * A linear layout content view hosting users layout.
	 * 
	 * @param layoutResID
	 *            ID of a layout resource to be inflated into the content view
	 *            hosts.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// contentLayout is only assigned in onCreate, so the setContentView overrides work only
		// after super.onCreate. The user layout is added inside the base layout, not in its place.
		View parent = LayoutInflater.from(this).inflate(layoutResID, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 
				ViewGroup.LayoutParams.FILL_PARENT);
		parent.setLayoutParams(params);
		
		contentLayout.addView(parent);
	}
	
	/**
	 * A linear layout content view hosting users view.
	 * 
	 * @param view
	 *            The desired content to display.
	 */
	@Override
	public void setContentView(View view) {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		
		contentLayout.addView(view, params);
	}
	
	/**
	 * A linear layout content view hosting users view.
	 * 
	 * @param view
	 *            The desired content to display.
	 * @param params
	 *            Layout parameters for the view.
	 */
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		contentLayout.addView(view, params);
	}

	/**
	 * Shows the popup centred on the view R.id.rl, which the base layout must contain.
	 */
	public final void showMoreMenu() {
		WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);

		// Screen width minus 20 px. For example, 720 px gives a 700 px popup.
		int width = manager.getDefaultDisplay().getWidth() - 20;
		// The popup is built once per activity and reused on later calls.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(BaseActivity.this);
			popupWindow.setContentView(popMenuView);
			popupWindow.setWidth(width);
			// 320 dp to pixels, rounded. At density 1.5 this is 480 px.
			popupWindow.setHeight((int) (320 * density + 0.5f));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
			popupWindow.setAnimationStyle(R.style.pop_anim);
			popupWindow.setTouchInterceptor(new TouchDismissListener(this));
		}
		// A popup already on screen is dismissed first so it can be shown again in the centre.
		if (popupWindow.isShowing())
			popupWindow.dismiss();

		popupWindow.showAtLocation((View) BaseActivity.this.findViewById(R.id.rl),
				Gravity.CENTER, 0, 0);
	}

	/**
	 * Set the title text by resource id.
	 * 
	 * @param resId
	 *            Resource identifier of the string.
	 */
	public final void setTitleResource(int resId) {
		titleText.setText(resId);
	}
	
	/**
	 * Set the title text by a string.
	 * 
	 * @param text
	 *            The default styles to apply to the new text.
	 */
	public final void setTitleText(CharSequence text) {
		titleText.setText(text);
	}
	
	/**
	 * Hide the default title bar
	 */
	public final void hideTitleBar() {
		titleBar.setVisibility(View.GONE);
	}
	
	/**
	 * Hide back button.
	 */
	public final void hideBackButton() {
		backButton.setVisibility(View.INVISIBLE);
	}
	
	public final void hideSaveButton() {
		saveButton.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Get UserConfig instance.
	 */
	public final UserConfig getUserConfig() {
		return UserConfig.getInstance(this);
	}
	
	/**
	 * Save UserConfig
	 */
	public final void saveUserConfig() {
		UserConfig.getInstance(this).save(this);
	}
	
	/**
	 * Removes itself from the activity stack first, so finishAll does not find this activity
	 * again.
	 */
	@Override
	public void finish() {
		((GlobalApplication) getApplication()).getActivityStack().removeActivity(this);
		super.finish();
	}
	
	/**
	 * Show exit dialog.
	 */
	public final void showExitDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_exit_title)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(R.string.dialog_exit_message)
				.setPositiveButton(R.string.button_ok, new ExitDialogListener(this))
				.setNegativeButton(R.string.button_cancel, null).create().show();
	}

	/**
	 * (non-Javadoc)
	 * @see android.app.Activity#onAttachedToWindow()
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	/**
	 * Called when the activity is starting. This is where most initialization
	 * should go: calling setContentView(int) to inflate the activity's UI, using
	 * findViewById(int) to programmatically interact with widgets in the UI,
	 * calling managedQuery(android.net.Uri, String[], String, String[], String)
	 * to retrieve cursors for data being displayed, etc.
	 * 
	 * @param savedInstanceState
	 *            If the activity is being re-initialized after previously being
	 *            shut down then this Bundle contains the data it most recently
	 *            supplied in onSaveInstanceState(Bundle). Note: Otherwise it is
	 *            null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Pushed onto the stack before anything else, so finishAll also closes this activity even
		// if it redirects below.
		super.onCreate(savedInstanceState);
		
		GlobalApplication application = (GlobalApplication) getApplication();
		application.getActivityStack().pushActivity(this);
		
		density = getResources().getDisplayMetrics().density;
		
		// Calls super directly because the overrides add to contentLayout, which is still null
		// here.
		super.setContentView(R.layout.activity_baselayout);
		
		contentLayout = (LinearLayout) findViewById(R.id.base_content_layout);
		bottomButtons = (View) findViewById(R.id.bottom_button);
		saveButton = (Button) findViewById(R.id.button_right_save);
		// The WeChat API handle is read by MoreMenuItemClickListener for menu item 7.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		
		/*
		 * Interface element
		 */
		titleBar = findViewById(R.id.common_title_bar);
		backButton = (Button) titleBar.findViewById(R.id.button_back_menu);
		empNameText = (TextView) titleBar.findViewById(R.id.emp_name);
		titleText = (TextView) titleBar.findViewById(R.id.base_titlebar_text);
		
		// Back goes to MenuActivity and finishes this activity.
		backButton.setOnClickListener(homeClickListener);
		
		// Runs on every activity creation and saves the name and code even when they are empty.
		UserConfig.getInstance(this).setCurrUserName(currentUser.getUserName());
		UserConfig.getInstance(this).setCurrUserCode(currentUser.getUserCode());
		UserConfig.getInstance(this).save(this);
		
		// Only the view and adapter are made here. The PopupWindow itself is built lazily in
		// showMoreMenu.
		popMenuView = LayoutInflater.from(this).inflate(R.layout.popmenu, null);
		popMenuGrid = (GridView) popMenuView.findViewById(R.id.gridMenu);
		
		menuAdapter = new MenuGridAdapter(this, popMenuText, popMenuIcon);
		popMenuGrid.setAdapter(menuAdapter);
		popMenuGrid.setOnItemClickListener(new MoreMenuItemClickListener(this));

		// 当前用户信息为空时，提示登录超时并返回登录页
		if(!TextUtils.isEmpty(currentUser.getUserName())){
				
		}else{
			// Only these activities redirect to login when no user is set. Others, such as
			// LoginActivity, carry on.
			if(BaseActivity.this instanceof ScanActivity || BaseActivity.this instanceof NewBillActivity
					|| BaseActivity.this instanceof ScanZcqsActivity || BaseActivity.this instanceof MenuActivity
					|| BaseActivity.this instanceof StatisticsActivity || BaseActivity.this instanceof QueryScanActivity
					|| BaseActivity.this instanceof PersonCenterManagerActivity){
				
				Toast.makeText(BaseActivity.this, R.string.message_login_timeout, Toast.LENGTH_LONG).show();
				// This activity and every stacked one are finished before login starts in a
				// cleared task.
				finish();
				((GlobalApplication) getApplication()).getActivityStack().finishAll();
				Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		this.startActivity(intent);
			}
		}
	}
	
	/**
	 * Called when a key was pressed down.
	 * <p>
	 * The home key is consumed on S10PDEM devices.
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The constant comes first, so a null model compares false.
		if (keyCode == KeyEvent.KEYCODE_HOME
				&& "S10PDEM".equalsIgnoreCase(Utils.getModel())) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A click listener that does nothing but consume the click event.
	 */
	public View.OnClickListener noOpClickListener = new NoOpClickListener(this);
	
	/**
	 * Default implementation of onClick method into home activity.
	 */
	public View.OnClickListener homeClickListener = new HomeClickListener(this);
}
