/*
 * Handles the close button of the delivery data result dialog by finishing the screen held by the
 * result listener that created the dialog.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class UpdateDeliveryDataOkListener implements DialogInterface.OnClickListener {
	final UpdateDeliveryDataResultListener parent;

	UpdateDeliveryDataOkListener(UpdateDeliveryDataResultListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		parent.activity.finish();
	}
}
