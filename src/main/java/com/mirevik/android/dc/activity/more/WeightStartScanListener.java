/*
 * Click handler that asks WeightBlueToothActivity to start a scan through its triggerScan method.
 */
package com.mirevik.android.dc.activity.more;

import android.view.View;

final class WeightStartScanListener implements View.OnClickListener {
	final WeightBlueToothActivity activity;

	 WeightStartScanListener(WeightBlueToothActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
			activity.triggerScan();
	}
}
