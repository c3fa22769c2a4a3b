/*
 * Calls triggerScan on the NewBillActivity it holds each time the attached view is clicked.
 */
package com.mirevik.android.dc.activity;

import android.view.View;

final class NewBillStartScanListener
	implements android.view.View.OnClickListener
{

	final NewBillActivity activity;

	public final void onClick(View view) {
		activity.triggerScan();
	}

	NewBillStartScanListener(NewBillActivity activity) {
		super();
		this.activity = activity;
	}
}
