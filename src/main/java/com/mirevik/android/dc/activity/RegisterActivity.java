/*
 * Registration screen. onCreate fills the site, SIM and device-type rows from UserConfig and
 * attaches the site row and register button listeners. When the stored base-data update time is 0,
 * it also starts an upload task that fetches base data. A site picked in another activity comes
 * back through onActivityResult as site_code and site_name.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.widget.EditTextLayout;
import com.mirevik.android.common.widget.ListDialogLayout;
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
 * 设备注册：选择注册网点，填写SIM卡号和设备类型，向服务器注册本设备
 */
public class RegisterActivity extends BaseActivity {

	SelectInActivityLayout siteLayout;

	EditTextLayout simLayout;

	ListDialogLayout deviceTypeLayout;

	private Button registerButton;

	/**
	 * Listeners are built during field initialization with this activity, so they exist before
	 * onCreate attaches them.
	 */
	private View.OnClickListener siteClickListener = new RegisterSiteClickListener(this);

	private View.OnClickListener registerClickListener = new RegisterClickListener(this);

	UploadResultCallback registerCallback = new RegisterResultCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTitleResource(R.string.title_register_page);
		hideBackButton();
		hideSaveButton();

		siteLayout = (SelectInActivityLayout) findViewById(R.id.layout_register_site);
		siteLayout.setValueAndText(UserConfig.getInstance(this).getRegisterSiteCode(),
				UserConfig.getInstance(this).getRegisterSiteName());
		siteLayout.setOnClickListener(siteClickListener);

		simLayout = (EditTextLayout) findViewById(R.id.layout_register_sim);
		simLayout.setText(UserConfig.getInstance(this).getSimNumber());

		deviceTypeLayout = (ListDialogLayout) findViewById(R.id.layout_device_type);
		// The stored device type is turned into text to match the list's entry values; a value not
		// among them still becomes the value, but the row text stays unchanged.
		deviceTypeLayout.setValue(String.valueOf(UserConfig.getInstance(this).getPdeoneOrphone()));

		registerButton = (Button) findViewById(R.id.button_register);
		registerButton.setOnClickListener(registerClickListener);

		// 本地没有基础数据时，先下载网点等基础数据，注册网点从本地网点中选择
		if (UserConfig.getInstance(this).getBaseDataUpdateTime() == 0) {
			UploadDataAsyncTask task = new UploadDataAsyncTask(this,
					R.string.message_update_base_data_loading,
					R.string.message_update_base_data_success, null);
			Map<String, Object> params = new HashMap<String, Object>();
			// Sends the stored update time, which is 0 on this path, together with the IMEI.
			params.put("baseDataUpdateTime", UserConfig.getInstance(this).getBaseDataUpdateTime());
			params.put("imei", Utils.getImei(this));
			task.execute(new UploadRequest[] { new UploadRequest(
					"/DataCollectionInterface/updateBaseData.action", params) });
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK updates the site row; any other result leaves it as
		// it was.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			siteLayout.setValueAndText(data.getStringExtra("site_code"),
					data.getStringExtra("site_name"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
