/*
 * Click handler that starts a scan on PayOkActivity by calling its triggerScan method.
 */
package com.mirevik.android.dc.activity.scan;

import android.view.View;

final class PayOkRefreshClickListener implements View.OnClickListener {

	final PayOkActivity activity;

	PayOkRefreshClickListener(PayOkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.triggerScan();
	}
};
