/*
 * Opens the barcode scanner to capture a bill number.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.view.View;

import com.google.client.zxing.CaptureActivity;

final class ScanClickListener implements View.OnClickListener
{

	final NewBillActivity activity;

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, CaptureActivity.class);
		intent.putExtra("flag", true);
		// The scan result comes back to NewBillActivity under request code 3, with the "flag"
		// extra set for CaptureActivity.
		activity.startActivityForResult(intent, 3);
	}

	ScanClickListener(NewBillActivity activity) {
		super();
		this.activity = activity;
	}
}
