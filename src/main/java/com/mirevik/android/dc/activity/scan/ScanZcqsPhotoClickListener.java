/*
 * Toggles the photo button between taking a photo and going back to preview, using photoTaken as
 * the mode.
 */
package com.mirevik.android.dc.activity.scan;

import android.view.View;

import com.mirevik.android.dc.R;

/**
 * 自取签收扫描拍照按钮击事件监听.
 */
final class ScanZcqsPhotoClickListener implements View.OnClickListener {

    final ScanZcqsActivity activity;

    ScanZcqsPhotoClickListener(final ScanZcqsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.camera == null) {
            return;
        }

        if (activity.photoTaken) {
            activity.camera.startPreview();
            activity.photoButton.setTextViewText(R.string.button_photography);
        } else {
            // Stays disabled until ScanZcqsPictureCallback, or a failed focus in
            // ScanZcqsAutoFocusCallback, enables it again.
            activity.photoButton.setEnabled(false); // 禁用按钮
            activity.camera.autoFocus(activity.autoFocusCallback);
        }

        // Flipped in both branches; a failed focus sets it back to false.
        activity.photoTaken = !activity.photoTaken;
    }
}
