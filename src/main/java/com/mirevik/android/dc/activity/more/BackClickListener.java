/*
 * Finishes the owning WeightBlueToothActivity whenever the attached view is clicked, which closes
 * that screen.
 */
package com.mirevik.android.dc.activity.more;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final WeightBlueToothActivity activity;

	BackClickListener(WeightBlueToothActivity bluetoothActivity) {
		activity = bluetoothActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
