/*
 * Cancel handler for the delivery data result dialog. It finishes the screen held by the result
 * listener that built the dialog.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class UpdateDeliveryDataCancelListener implements DialogInterface.OnCancelListener {
	final UpdateDeliveryDataResultListener parent;

	UpdateDeliveryDataCancelListener(UpdateDeliveryDataResultListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		parent.activity.finish();
	}
}
