/*
 * A tap opens an alert dialog, and nothing changes until its OK button runs
 * ConfirmDeleteDialogListener against this listener's activity; Cancel has a null listener, so it
 * just dismisses the dialog and leaves the bill table as it was.
 */
package com.mirevik.android.dc.activity.scan;

import android.app.AlertDialog;
import android.view.View;

import com.mirevik.android.dc.R;

final class DeleteClickListener implements View.OnClickListener {
	final ScanActivity activity;

	DeleteClickListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new AlertDialog.Builder(this.activity)
				.setTitle(R.string.dialog_title_confirm_delete)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(R.string.dialog_message_confirm_delete)
				.setPositiveButton(R.string.button_ok,
						new ConfirmDeleteDialogListener(this))
				.setNegativeButton(R.string.button_cancel, null).create()
				.show();
	}
};
