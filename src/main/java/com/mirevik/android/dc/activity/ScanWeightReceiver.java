/*
 * Fills the weight field from broadcasts with the "com.pdeone.android" action, turning the
 * reversed reading into a number and raising it to the configured minimum when the minimum check
 * is on.
 */
package com.mirevik.android.dc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirevik.android.dc.model.UserConfig;

final class ScanWeightReceiver extends BroadcastReceiver {

	final NewBillActivity activity;

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.pdeone.android")) {
			String value = intent.getStringExtra("value");
			// A broadcast without a value, or with one that does not parse as a number, is ignored
			// and the field is left unchanged.
			if (value == null) {
				return;
			}
			// the reading arrives with its characters reversed
			float weight;
			try {
				// For example, a value of "05.1" reverses to "1.50" and parses as 1.5.
				weight = Float.valueOf((new StringBuffer(value)).reverse().toString()).floatValue();
			} catch (NumberFormatException e) {
				return;
			}
			// When isIsqjCheck is on, a weight at or below getQjmin is replaced by the minimum's
			// own text. With a minimum of "1", a reading of 0.5 or exactly 1 shows "1".
			if (UserConfig.getInstance(activity).isIsqjCheck() && !(weight > Float.valueOf(UserConfig.getInstance(activity).getQjmin()).floatValue())) {
				activity.weightLayout.setText(UserConfig.getInstance(activity).getQjmin());
			} else {
				activity.weightLayout.setText(String.valueOf(weight));
			}
		}
	}

	ScanWeightReceiver(NewBillActivity activity) {
		super();
		this.activity = activity;
	}
}
