package com.mirevik.android.dc.activity.scan;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.client.zxing.CaptureActivity;
import com.mirevik.android.dc.R;

/**
 * 交接扫描视频扫描按钮击事件.
 */
final class ScanCaptureClickListener implements View.OnClickListener {

    final ScanActivity activity;

    ScanCaptureClickListener(final ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Each station is checked only if this screen has that layout. The next station is checked
        // before the previous one, so only one message shows.
        if (activity.nextStationLayout != null
                && TextUtils.isEmpty(activity.nextStationLayout.getValue())) {
            Toast.makeText(activity, R.string.message_select_next_station,
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (activity.prevStationLayout != null
                && TextUtils.isEmpty(activity.prevStationLayout.getValue())) {
            Toast.makeText(activity, R.string.message_select_prev_station,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        final Intent intent = new Intent();
        intent.setClass(activity, CaptureActivity.class);
        // Started from the parent activity, so the scan result goes to the parent with request
        // code 3, not to this activity; a screen started on its own starts it itself.
        final Activity host = activity.getParent() != null ? activity.getParent() : activity;
        host.startActivityForResult(intent, 3);
    }
}
