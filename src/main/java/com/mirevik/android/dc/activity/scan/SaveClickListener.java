package com.mirevik.android.dc.activity.scan;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {

	final PayOkActivity activity;

	SaveClickListener(PayOkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.triggerScan();
	}
};
