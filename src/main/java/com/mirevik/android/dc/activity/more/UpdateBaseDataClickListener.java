/*
 * Asks the server for base-data updates by posting the stored last update time and the device IMEI
 * to the updateBaseData action through an UploadDataAsyncTask. The outcome goes to
 * activity.updateCallback.
 */
package com.mirevik.android.dc.activity.more;

import android.view.View;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.serial.Utils;
import com.mirevik.android.dc.task.UploadDataAsyncTask;
import com.mirevik.android.dc.task.UploadRequest;

import java.util.HashMap;

final class UpdateBaseDataClickListener implements View.OnClickListener {
	final PersonCenterManagerActivity activity;

	UpdateBaseDataClickListener(PersonCenterManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 0 is passed where the password change passes a success message resource, so result
		// handling is left to the callback.
		UploadDataAsyncTask task = new UploadDataAsyncTask(
				activity, R.string.message_update_base_data_loading, 0,
				activity.updateCallback);
		HashMap<String, Object> params = new HashMap<>();
		params.put("baseDataUpdateTime", activity.getUserConfig()
				.getBaseDataUpdateTime());
		params.put("imei", Utils.getImei(activity));
		UploadRequest request = new UploadRequest(
				"/DataCollectionInterface/updateBaseData.action", params);
		
		task.execute(new UploadRequest[] { request });
	}
}
