/*
 * Closes the owning ScanActivity by calling finish when the dialog button it is attached to is
 * pressed.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	final ScanActivity activity;

	ExitDialogListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
};
