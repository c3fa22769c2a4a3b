/*
 * Scan handler for devices without a scan head. It opens the camera capture activity to read a
 * bill number.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.content.Intent;
import android.view.View;

import com.google.client.zxing.CaptureActivity;

/**
 * 扫描按钮点击(无扫描头)，用摄像头扫描运单号。
 */
final class TraceScanClickListener implements View.OnClickListener {

	final QueryTraceActivity activity;

	TraceScanClickListener(QueryTraceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, CaptureActivity.class);
		// The result returns through QueryTraceActivity's onActivityResult under request code 3,
		// which that method has to match.
		activity.startActivityForResult(intent, 3);
	}

}
