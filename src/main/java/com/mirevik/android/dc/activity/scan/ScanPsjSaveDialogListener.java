package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;
import android.widget.Toast;

import com.mirevik.android.dc.R;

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
        // Saves the current record and then runs doSave. The confirm listener runs doSave alone.
        Toast.makeText(activity, R.string.message_save_scan_success, 0).show();
        activity.save();
        activity.doSave();
    }
}
