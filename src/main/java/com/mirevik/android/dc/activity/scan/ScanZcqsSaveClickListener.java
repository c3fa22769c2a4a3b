/*
 * Stores the self-pickup scan after three checks: the bill number must be alphanumeric, it must be
 * 9 to 14 characters long, and a photo must have been taken. Scan records are then built and
 * written through the activity, and the photo is cleared only when the write succeeds.
 */
package com.mirevik.android.dc.activity.scan;

import android.view.View;
import android.widget.Toast;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.Scan;
import com.mirevik.android.dc.serial.Utils;

import java.util.List;

/**
 * 自取签收扫描保存按钮击事件监听.
 */
final class ScanZcqsSaveClickListener implements View.OnClickListener {

    final ScanZcqsActivity activity;

    ScanZcqsSaveClickListener(final ScanZcqsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (!Utils.isAlphanumeric(activity.scanHawbLayout.getText())) {
            Toast.makeText(activity, R.string.message_scan_bill, Toast.LENGTH_SHORT).show();
            return;
        }

        final int length = activity.scanHawbLayout.getText().length();
        // Both bounds are inclusive: a 9-character number passes, while an 8-character one fails.
        if (length < 9 || length > 14) {
            Toast.makeText(activity, R.string.message_hawb_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // Null until ScanZcqsPictureCallback stores a picture.
        if (activity.signPhoto == null) {
            Toast.makeText(activity, R.string.message_photography, Toast.LENGTH_SHORT).show();
            return;
        }

        // ScanZcqsSaveDialogListener builds and writes the scans without any of these checks.
        final List<Scan> scans = activity.buildScans();

        // resetPhoto() runs only after a successful write. Unlike the save dialog, no scan is
        // started here.
        if (!activity.saveScans(scans)) {
            Toast.makeText(activity, R.string.message_db_error,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(activity, R.string.message_save_scan_success,
                Toast.LENGTH_SHORT).show();
        activity.resetPhoto();
    }
}
