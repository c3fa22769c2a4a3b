/*
 * Handles the close button of the delivery fee data result dialog by finishing the screen held by
 * the result listener that created that dialog.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class UpdateDeliveryFeeDataOkListener implements DialogInterface.OnClickListener {
	final UpdateDeliveryFeeDataResultListener parent;

	UpdateDeliveryFeeDataOkListener(UpdateDeliveryFeeDataResultListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		parent.activity.finish();
	}
}
