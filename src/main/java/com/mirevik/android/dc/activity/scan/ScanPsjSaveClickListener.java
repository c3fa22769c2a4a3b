/*
 * Saves the signature photo for the entered bill number after three checks, each of which shows a
 * toast and stops: the number must be alphanumeric, it must be 9 to 14 characters long, and a
 * photo must have been taken.
 */
package com.mirevik.android.dc.activity.scan;

import android.view.View;
import android.widget.Toast;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.serial.Utils;

/**
 * 配送签收保存按钮击事件监听.
 */
final class ScanPsjSaveClickListener implements View.OnClickListener {

    final ScanPsjActivity activity;

    ScanPsjSaveClickListener(final ScanPsjActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (!Utils.isAlphanumeric(activity.scanHawbLayout.getText())) {
            Toast.makeText(activity, R.string.message_scan_bill, Toast.LENGTH_SHORT).show();
            return;
        }

        final int length = activity.scanHawbLayout.getText().length();
        // Both bounds are inclusive: 9 and 14 characters pass, while 8 or 15 fail.
        if (length < 9 || length > 14) {
            Toast.makeText(activity, R.string.message_hawb_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // Stays null until ScanPsjPictureCallback stores a picture, and resetPhoto() runs after a
        // successful save.
        if (activity.signPhoto == null) {
            Toast.makeText(activity, R.string.message_photography, Toast.LENGTH_SHORT).show();
            return;
        }

        // The photo is written as billNumber.jpg under photoDir. With no storage mounted, or when
        // the write fails, the photo is kept and resetPhoto() is not called.
        if (ScanPsjActivity.isStorageMounted()
                && ScanPsjActivity.savePhoto(
                        ScanPsjActivity.photoDir,
                        activity.scanHawbLayout.getText().toString() + ".jpg",
                        activity.signPhoto)) {
            // ScanPsjSaveDialogListener also reaches this path, passing a null view, and then
            // starts a scan.
            Toast.makeText(activity, R.string.message_save_scan_success, Toast.LENGTH_SHORT).show();
            activity.resetPhoto();
        } else {
            Toast.makeText(activity, R.string.message_nosd, Toast.LENGTH_SHORT).show();
        }
    }
}
