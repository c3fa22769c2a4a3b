/*
 * On a tap, shows the screen's preview view and opens the barcode capture screen.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.Intent;
import android.view.View;

import com.google.client.zxing.CaptureActivity;

final class CaptureClickListener implements View.OnClickListener {

	final PayOkActivity activity;

	CaptureClickListener(PayOkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.previewView.setVisibility(View.VISIBLE);
		Intent intent = new Intent();
		intent.setClass(activity, CaptureActivity.class);
		// Needs a parent activity; the result is delivered to the parent's onActivityResult under
		// request code 3.
		activity.getParent().startActivityForResult(intent, 3);
	}
};
