/*
 * Cancel handler for the base data result dialog. It reaches the screen through the result
 * listener that built the dialog and finishes it.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class UpdateBaseDataCancelListener implements DialogInterface.OnCancelListener {
	final UpdateBaseDataResultListener parent;

	UpdateBaseDataCancelListener(UpdateBaseDataResultListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		parent.activity.finish();
	}
}
