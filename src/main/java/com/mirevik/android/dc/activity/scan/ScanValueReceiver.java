/*
 * Passes the "value" string extra of every broadcast it receives to the activity's onCodeScanned
 * without checking the action; a missing extra arrives as null.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScanValueReceiver extends BroadcastReceiver {
	final ScanActivity activity;

	ScanValueReceiver(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String value = intent.getStringExtra("value");
		activity.onCodeScanned(value);
	}
};
