/*
 * Opens the barcode capture screen from the delivery-sign screen, after first making the
 * activity's camera preview view visible.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.Intent;
import android.view.View;

import com.google.client.zxing.CaptureActivity;

/**
 * 配送签收扫描视频扫描单号按钮击事件.
 */
final class ScanPsjCaptureClickListener implements View.OnClickListener {

    final ScanPsjActivity activity;

    ScanPsjCaptureClickListener(final ScanPsjActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.previewView.setVisibility(View.VISIBLE);

        final Intent intent = new Intent();
        intent.setClass(activity, CaptureActivity.class);
        // Started through the parent activity, so the scan result returns to the parent with
        // request code 3 and not to this activity.
        activity.getParent().startActivityForResult(intent, 3);
    }
}
