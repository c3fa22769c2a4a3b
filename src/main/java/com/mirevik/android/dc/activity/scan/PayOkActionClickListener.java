/*
 * Click handler that runs PayOkActivity.performAction; the clicked view itself is not used.
 */
package com.mirevik.android.dc.activity.scan;

import android.view.View;

final class PayOkActionClickListener implements View.OnClickListener {

	final PayOkActivity activity;

	PayOkActionClickListener(PayOkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.performAction();
	}
};
