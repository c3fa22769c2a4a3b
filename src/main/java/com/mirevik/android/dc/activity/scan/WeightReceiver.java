/*
 * Fills the weight field from scale broadcasts. The value of a com.pdeone.android broadcast is
 * reversed and parsed as a float, and a missing or unparsable value is ignored. The reading is
 * shown if it exceeds the configured minimum for the scan type or if that check is turned off;
 * otherwise the configured minimum is shown.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WeightReceiver extends BroadcastReceiver {
	final ScanActivity activity;

	WeightReceiver(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.pdeone.android")) {
			String value = intent.getStringExtra("value");
			if (value != null) {
				// the scale sends the digits in reverse order
				Float weight;
				try {
					// For example, "05.1" becomes "1.50", which parses as 1.5.
					weight = Float.valueOf(new StringBuffer(value).reverse()
							.toString());
				} catch (NumberFormatException e) {
					return;
				}
				if (activity.weightLayout != null) {
					boolean showWeight = false;
					// scan type 30 is checked against the DJ minimum, all others against the FJ minimum
					if (activity.getScanType() == 30) {
						if (activity.getUserConfig().isIsdjCheck()) {
							Float djMin = Float.valueOf(activity.getUserConfig().getDjmin());
							// The comparison is strict: a reading of 0.5 against a minimum of
							// "0.5" shows the minimum instead.
							if (weight > djMin)
								showWeight = true;
						} else {
							showWeight = true;
						}
					} else {
						if (activity.getUserConfig().isIsfjCheck()) {
							Float fjMin = Float.valueOf(activity.getUserConfig().getFjmin());
							if (weight > fjMin)
								showWeight = true;
						} else {
							showWeight = true;
						}
					}
					if (showWeight) {
						activity.weightLayout.setText(weight.toString());
					} else {
						// The configured minimum string is shown exactly as stored, not as the
						// parsed float.
						activity.weightLayout
								.setText((activity.getScanType() == 30) ? activity
										.getUserConfig().getDjmin()
										: activity.getUserConfig()
												.getFjmin());
					}
				}
			}
		}
	}
};
