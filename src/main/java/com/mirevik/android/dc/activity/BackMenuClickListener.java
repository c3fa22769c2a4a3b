/*
 * Finishes the ScanChildBillActivity it holds on any click of the view it is attached to.
 */
package com.mirevik.android.dc.activity;

import android.view.View;

final class BackMenuClickListener implements View.OnClickListener {
	final ScanChildBillActivity activity;

	BackMenuClickListener(ScanChildBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
