package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;

final class PayOkSaveDialogListener implements DialogInterface.OnClickListener {

	final PayOkActivity activity;

	PayOkSaveDialogListener(PayOkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The save button's listener stores and sends the photo, then the scan starts.
		this.activity.saveClickListener.onClick(null);
		this.activity.superTriggerScan();
	}
};
