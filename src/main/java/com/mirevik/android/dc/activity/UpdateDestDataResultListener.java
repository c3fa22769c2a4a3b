/*
 * Shows the outcome of a destination data update in a dialog. A result of 1 picks the success
 * message, and any other value picks the failure message. Both the close button and cancelling
 * finish the screen, so it closes however the dialog ends.
 */
package com.mirevik.android.dc.activity;

import android.app.AlertDialog;
import android.app.Dialog;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.task.UploadResultCallback;

final class UpdateDestDataResultListener implements UploadResultCallback {
	final UpdateDestDataActivity activity;

	UpdateDestDataResultListener(UpdateDestDataActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public final void onUploadResult(int result) {
		int message = 0;
		if(result == 1) {
			message = R.string.message_update_emp_data_success;
		} else {
			message = R.string.message_update_emp_data_fail;
		}
		Dialog dialog = new AlertDialog.Builder(activity)
			.setMessage(message)
			.setPositiveButton(
					R.string.button_close,
					new UpdateDestDataOkListener(this)
			)
			.create();
		// Without this handler, cancelling with the back key would close only the dialog and leave
		// the screen open.
		dialog.setOnCancelListener(new UpdateDestDataCancelListener(this));
		dialog.show();
	}
}
