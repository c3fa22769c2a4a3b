/*
 * Finishes the base data update screen when a dialog it is attached to is cancelled, for example
 * with the back key.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class UpdateBaseDataDismissListener implements DialogInterface.OnCancelListener {
	final UpdateBaseDataActivity activity;
	
	UpdateBaseDataDismissListener(UpdateBaseDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
