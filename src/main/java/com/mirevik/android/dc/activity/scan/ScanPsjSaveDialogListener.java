package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;

/**
 * 对话框保存按钮监听.
 */
final class ScanPsjSaveDialogListener implements DialogInterface.OnClickListener {

    final ScanPsjActivity activity;

    ScanPsjSaveDialogListener(final ScanPsjActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Saves the photo through the save button's listener and then scans. The confirm listener
        // only scans.
        activity.saveClickListener.onClick(null);
        activity.superTriggerScan();
    }
}
