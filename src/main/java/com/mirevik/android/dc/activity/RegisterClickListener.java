/*
 * Handles the register button: after checking that a site is chosen, it saves the SIM number and
 * device type to the user config. It then uploads the device IMEI, SIM number and site code to the
 * register action in a background task that reports to the activity's register callback.
 */
package com.mirevik.android.dc.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.serial.Utils;
import com.mirevik.android.dc.task.UploadDataAsyncTask;
import com.mirevik.android.dc.task.UploadRequest;

import java.util.HashMap;
import java.util.Map;

final class RegisterClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String siteCode = activity.siteLayout.getValue();
		// An empty or null site code stops here with a prompt, before anything is saved or sent.
		if (TextUtils.isEmpty(siteCode)) {
			Toast.makeText(activity, R.string.message_select_register_site, Toast.LENGTH_SHORT).show();
			return;
		}

		// 保存SIM卡号和设备类型（0：PDA，1：手机）
		UserConfig config = activity.getUserConfig();
		config.setSimNumber(activity.simLayout.getText());
		// A non-numeric device-type value throws NumberFormatException here, after the SIM number
		// is set but before the config is saved.
		config.setPdeoneOrphone(Integer.parseInt(activity.deviceTypeLayout.getValue()));
		activity.saveUserConfig();

		UploadDataAsyncTask task = new UploadDataAsyncTask(activity,
				R.string.message_register_loading,
				R.string.message_register_success, activity.registerCallback);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", Utils.getImei(activity));
		params.put("sim", config.getSimNumber());
		params.put("siteCode", siteCode);
		task.execute(new UploadRequest[] { new UploadRequest(
				"/DataCollectionInterface/register.action", params) });
	}
}
