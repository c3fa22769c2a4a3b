package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;
import android.widget.Toast;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.Scan;

import java.util.List;

/**
 * 二次确认保存按钮监听.
 */
final class ScanZcqsSaveDialogListener implements DialogInterface.OnClickListener {

    final ScanZcqsActivity activity;

    ScanZcqsSaveDialogListener(final ScanZcqsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final List<Scan> scans = activity.buildScans();

        // The database write comes first. If it fails, neither resetPhoto() nor the scan runs.
        if (!activity.saveScans(scans)) {
            Toast.makeText(activity, R.string.message_db_error,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(activity, R.string.message_save_scan_success,
                Toast.LENGTH_SHORT).show();
        // resetPhoto() and then the scan run only after the scans were stored.
        activity.resetPhoto();

        activity.superTriggerScan();
    }
}
