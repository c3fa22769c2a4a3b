/*
 * Finishes the delivery data update screen when a dialog button wired to this listener is clicked,
 * whichever button it was.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class UpdateDeliveryDataCloseListener implements DialogInterface.OnClickListener {
	final UpdateDeliveryDataActivity activity;
	
	UpdateDeliveryDataCloseListener(UpdateDeliveryDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		activity.finish();
	}
}
