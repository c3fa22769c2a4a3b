/*
 * Finishes the delivery fee data update screen when a dialog it is attached to is cancelled, for
 * example with the back key.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class UpdateDeliveryFeeDataDismissListener implements DialogInterface.OnCancelListener {
	final UpdateDeliveryFeeDataActivity activity;
	
	UpdateDeliveryFeeDataDismissListener(UpdateDeliveryFeeDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
