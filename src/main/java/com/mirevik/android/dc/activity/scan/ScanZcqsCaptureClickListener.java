/*
 * Opens the barcode capture screen for the self-pickup screen through the parent activity, so the
 * result returns to the parent with request code 3.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.Intent;
import android.view.View;

import com.google.client.zxing.CaptureActivity;

/**
 * 自取签收扫描视频扫描单号按钮击事件.
 */
final class ScanZcqsCaptureClickListener implements View.OnClickListener {

    final ScanZcqsActivity activity;

    ScanZcqsCaptureClickListener(final ScanZcqsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent();
        // Sets the boolean extra flag to true; the delivery-sign capture listener does not send
        // it.
        intent.putExtra("flag", true);
        intent.setClass(activity, CaptureActivity.class);
        activity.getParent().startActivityForResult(intent, 3);
    }
}
