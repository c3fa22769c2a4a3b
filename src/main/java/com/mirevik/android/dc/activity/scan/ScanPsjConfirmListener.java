package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;

/**
 * 对话框确认按钮监听.
 */
final class ScanPsjConfirmListener implements DialogInterface.OnClickListener {

    final ScanPsjActivity activity;

    ScanPsjConfirmListener(final ScanPsjActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Only scans. Unlike ScanPsjSaveDialogListener, it does not save the photo first.
        activity.superTriggerScan();
    }
}
