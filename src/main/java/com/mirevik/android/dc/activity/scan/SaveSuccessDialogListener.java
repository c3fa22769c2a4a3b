package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;
import android.widget.Toast;

import com.mirevik.android.dc.R;

final class SaveSuccessDialogListener implements DialogInterface.OnClickListener {

	final PayOkActivity activity;

	SaveSuccessDialogListener(PayOkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Toast.makeText(this.activity, R.string.message_save_scan_success,
				Toast.LENGTH_SHORT).show();
		PayOkActivity.resetInputs(this.activity);
		PayOkActivity.refreshAfterSave(this.activity);
	}
};
