/*
 * Shows the result of a base-data update in an alert dialog. Result 1 picks the success message
 * and any other code the failure message.
 */
package com.mirevik.android.dc.activity.more;

import android.app.AlertDialog;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.task.UploadResultCallback;

final class UpdateBaseDataResultCallback implements UploadResultCallback {
	final PersonCenterManagerActivity activity;

	UpdateBaseDataResultCallback(PersonCenterManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUploadResult(int result) {
		int messageId;
		if (result == 1){
			messageId = R.string.message_update_base_data_success;
		} else {
			messageId = R.string.message_update_base_data_fail;
		}
		
		// The close button has a null listener, so it only dismisses the dialog.
		new AlertDialog.Builder(activity).setMessage(messageId)
				.setPositiveButton(R.string.button_close, null).create()
				.show();
	}
}
