package com.mirevik.android.dc.activity.more;

import android.view.View;

final class WeightButtonClickListener implements View.OnClickListener {
	final WeightBlueToothActivity activity;

	 WeightButtonClickListener(WeightBlueToothActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
			activity.triggerScan();
	}
}
