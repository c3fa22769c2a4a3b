/*
 * Builds the person center screen. It has server choice and URL rows, a registered site row, and
 * rows that open base data update and reset, password change, re-registration, login records and
 * Bluetooth scale settings. onCreate fills each row from UserConfig and attaches listeners that
 * are created as field initializers. A site pick comes back through onActivityResult, which shows
 * the site. When the site differs from the stored register site, it uploads the new code together
 * with the device IMEI, and the outcome goes to siteUpdateCallback.
 */
package com.mirevik.android.dc.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.widget.EditTextDialogLayout;
import com.mirevik.android.common.widget.ListDialogLayout;
import com.mirevik.android.common.widget.TextViewLayout;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.serial.Utils;
import com.mirevik.android.dc.task.UploadDataAsyncTask;
import com.mirevik.android.dc.task.UploadRequest;
import com.mirevik.android.dc.task.UploadResultCallback;
import com.mirevik.android.dc.widget.SelectInActivityLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统管理Activity
 *
 */
public class PersonCenterManagerActivity extends BaseActivity {

    ListDialogLayout serverTypeLayout;
    EditTextDialogLayout serverUrlLayout;
    EditTextDialogLayout spareServerUrlLayout;

	SelectInActivityLayout siteLayout;

    private TextViewLayout updateBaseDataLayout;
	private TextViewLayout resetBaseDataLayout;
	private TextViewLayout modifyPasswordLayout;

	private TextViewLayout currentUserLayout;
	private TextViewLayout repeatRegisterLayout;

	private TextViewLayout loginRecordLayout;
    private TextViewLayout weightBluetoothLayout;

	/**
	 * 更新基本数据按钮点击事件的监听器实现
	 */
	private View.OnClickListener updateBaseDataClickListener = new UpdateBaseDataClickListener(this);
	/**
	 * This is package-private; this class itself never hands it to a task.
	 */
	UploadResultCallback updateCallback = new UpdateBaseDataResultCallback(this);
	private View.OnClickListener resetBaseDataClickListener = new ResetBaseDataClickListener(this);
	private View.OnClickListener modifyPasswordClickListener = new OpenModifyPasswordListener(this);

	/**
	 * 选择站点
	 */
	private View.OnClickListener siteClickListener = new SelectSiteClickListener(this);
	/**
	 * Receives the outcome of the site change upload started in onActivityResult.
	 */
	private UploadResultCallback siteUpdateCallback = new SiteSelectedCallback(this);

    /**
     * Like the other listener fields, it is created when the activity object is constructed,
     * before onCreate attaches it.
     */
    public View.OnClickListener weightBluetoothClickListener = new OpenWeightBluetoothListener(this);

	public View.OnClickListener loginRecordClickListener = new OpenLoginRecordListener(this);

    public View.OnClickListener repeatRegisterClickListener = new OpenRegisterListener(this);


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with an OK result is handled, and every call still reaches super at
		// the end.
		if(requestCode == 1 && resultCode == RESULT_OK) {
			String code = data.getStringExtra("site_code");
			String name = data.getStringExtra("site_name");
			siteLayout.setValueAndText(code, name);
			// The upload runs only when no register site is stored yet or the picked code differs.
			// For example, with "A01" stored, picking "A02" uploads, while picking "A01" again
			// only updates the row.
			if(TextUtils.isEmpty(UserConfig.getInstance(this).getRegisterSiteCode()) ||
					!UserConfig.getInstance(this).getRegisterSiteCode().equals(siteLayout.getValue())) {
				// The task gets a loading message and a success message and reports to
				// siteUpdateCallback.
				UploadDataAsyncTask task = new UploadDataAsyncTask(this, R.string.message_update_site_loading, R.string.message_update_site_success, siteUpdateCallback);
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("imei", Utils.getImei(this));
				params.put("siteCode", code);
				// The request sends imei and siteCode to the site change path.
				task.execute(new UploadRequest[] { new UploadRequest("/DataCollectionInterface/modifyRegisterSite.action", params) });
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sysmanager);
        setTitleResource(R.string.more_menu_person_center);
        hideSaveButton();

        serverTypeLayout = (ListDialogLayout) findViewById(R.id.layout_server_type);
        // The server type is "0" when the active URL equals the first URL and "1" when it equals
        // the spare one. The first check wins if both URLs match, and no value is set if neither
        // does.
        if(UserConfig.getInstance(this).getServerUrl().equals(UserConfig.getInstance(this).getFirstServerUrl()))
            serverTypeLayout.setValue("0");
        else if(UserConfig.getInstance(this).getServerUrl().equals(UserConfig.getInstance(this).getSpareServerUrl()))
            serverTypeLayout.setValue("1");
        serverTypeLayout.setOnValueChangeListener(new ServerUrlChoiceCallback(this));
        serverUrlLayout = (EditTextDialogLayout) findViewById(R.id.layout_server_url);
        // The hint shows the expected URL shape, and the default value comes from the stored first
        // server URL.
        serverUrlLayout.getEditText().setHint("http://server_ip:port");
        serverUrlLayout.setDefaultValue(UserConfig.getInstance(this).getFirstServerUrl());
        serverUrlLayout.setOnValueChangeListener(new FirstServerUrlCallback(this));
        spareServerUrlLayout = (EditTextDialogLayout) findViewById(R.id.layout_spare_server_url);
        spareServerUrlLayout.getEditText().setHint("http://server_ip:port");
        spareServerUrlLayout.setDefaultValue(UserConfig.getInstance(this).getSpareServerUrl());
        spareServerUrlLayout.setOnValueChangeListener(new SpareServerUrlCallback(this));
        // Only the user code "pdeone" sees the URL rows; any other code hides both of them.
        if (!"pdeone".equals(currentUser.getUserCode())) {
            serverUrlLayout.setVisibility(View.GONE);
            spareServerUrlLayout.setVisibility(View.GONE);
        } else {
            serverUrlLayout.setVisibility(View.VISIBLE);
            serverUrlLayout.setVisibility(View.VISIBLE);
        }
        // A null user, a null code or any code other than "pdeone" also gets a no-permission
        // listener set on both URL rows.
        if (currentUser == null || currentUser.getUserCode() == null
				|| !currentUser.getUserCode().equals("pdeone")) {
            NoPermissionClickListener noPermissionListener = new NoPermissionClickListener(this);
            serverUrlLayout.setOnClickListener(noPermissionListener);
            spareServerUrlLayout.setOnClickListener(noPermissionListener);
        }

		siteLayout = (SelectInActivityLayout) findViewById(R.id.layout_site);
		// The site row starts with the stored register site code as its value and the stored name
		// as its text.
		String code = UserConfig.getInstance(this).getRegisterSiteCode();
		String name = UserConfig.getInstance(this).getRegisterSiteName();
		siteLayout.setValueAndText(code, name);
		siteLayout.setOnClickListener(siteClickListener);

		updateBaseDataLayout = (TextViewLayout) findViewById(R.id.layout_update_base_data);
		// The arrow icon goes in the right slot of the text view, and the left, top and bottom
		// slots stay empty.
		updateBaseDataLayout.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow, 0);
		updateBaseDataLayout.setOnClickListener(updateBaseDataClickListener);
		resetBaseDataLayout = (TextViewLayout) findViewById(R.id.layout_reset_base_data);
		resetBaseDataLayout.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow, 0);
		resetBaseDataLayout.setOnClickListener(resetBaseDataClickListener);
		modifyPasswordLayout = (TextViewLayout) findViewById(R.id.layout_modify_password);
		modifyPasswordLayout.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow, 0);
		modifyPasswordLayout.setOnClickListener(modifyPasswordClickListener);

		// The current user row shows the user's name and gets only the arrow; no click listener is
		// attached to it.
		currentUserLayout = (TextViewLayout) findViewById(R.id.layout_current_user);
		currentUserLayout.setText(currentUser.getUserName());
		currentUserLayout.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow, 0);
		// Each of the remaining rows gets its listener and the same right-side arrow.
		repeatRegisterLayout =(TextViewLayout)findViewById(R.id.layout_repeat_register);
		repeatRegisterLayout.setOnClickListener(repeatRegisterClickListener);
		repeatRegisterLayout.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow, 0);

		loginRecordLayout =(TextViewLayout)findViewById(R.id.layout_login_recond);
		loginRecordLayout.setOnClickListener(loginRecordClickListener);
        loginRecordLayout.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow, 0);

        weightBluetoothLayout =(TextViewLayout)findViewById(R.id.layout_weight_bluetooth);
        weightBluetoothLayout.setOnClickListener(weightBluetoothClickListener);
        weightBluetoothLayout.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow, 0);
    }

}
