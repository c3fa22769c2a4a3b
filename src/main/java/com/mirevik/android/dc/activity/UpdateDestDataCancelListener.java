/*
 * Cancel handler for the destination data result dialog. It reaches the screen through the result
 * listener that built the dialog and finishes it.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class UpdateDestDataCancelListener implements DialogInterface.OnCancelListener {
	final UpdateDestDataResultListener parent;

	UpdateDestDataCancelListener(UpdateDestDataResultListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		parent.activity.finish();
	}
}
