/*
 * Opens CaptureActivity to scan a code; the result comes back to WeightBlueToothActivity's
 * onActivityResult under request code 3.
 */
package com.mirevik.android.dc.activity.more;

import android.content.Intent;
import android.view.View;

import com.google.client.zxing.CaptureActivity;

final class ScanCodeClickListener implements View.OnClickListener {
	final WeightBlueToothActivity activity;

	ScanCodeClickListener(WeightBlueToothActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, CaptureActivity.class);
		activity.startActivityForResult(intent, 3);
	}
}
