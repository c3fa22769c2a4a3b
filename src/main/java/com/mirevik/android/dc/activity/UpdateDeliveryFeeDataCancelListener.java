/*
 * Cancel handler for the delivery fee data result dialog. It reaches the screen through the result
 * listener that built the dialog and finishes it.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class UpdateDeliveryFeeDataCancelListener implements DialogInterface.OnCancelListener {
	final UpdateDeliveryFeeDataResultListener parent;

	UpdateDeliveryFeeDataCancelListener(UpdateDeliveryFeeDataResultListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		parent.activity.finish();
	}
}
