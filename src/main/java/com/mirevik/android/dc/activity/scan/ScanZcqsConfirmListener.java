package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;

/**
 * 对话框确认按钮监听.
 */
final class ScanZcqsConfirmListener implements DialogInterface.OnClickListener {

    final ScanZcqsActivity activity;

    ScanZcqsConfirmListener(final ScanZcqsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Only scans, with no database write and no resetPhoto() first.
        activity.superTriggerScan();
    }
}
