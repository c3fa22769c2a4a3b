/*
 * On click, starts WeightBlueToothActivity from PersonCenterManagerActivity with a plain intent
 * that carries no extras and expects no result.
 */
package com.mirevik.android.dc.activity.more;

import android.content.Intent;
import android.view.View;

final class OpenWeightBluetoothListener implements View.OnClickListener {
	final PersonCenterManagerActivity activity;

	OpenWeightBluetoothListener(PersonCenterManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity,
				WeightBlueToothActivity.class);

		activity.startActivity(intent);
	}
}
