package com.mirevik.android.dc.activity.scan;

import android.hardware.Camera;

/**
 * 自取签收扫描自动聚焦完成 拍摄照片
 */
final class ScanZcqsAutoFocusCallback implements Camera.AutoFocusCallback {

    final ScanZcqsActivity activity;

    ScanZcqsAutoFocusCallback(final ScanZcqsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAutoFocus(final boolean success, final Camera camera) {
        // A picture is taken only after a successful focus. On failure the button is re-enabled and
        // no photo counts as taken, so the next tap focuses again.
        if (success) {
            camera.takePicture(null, null, activity.pictureCallback);
        } else {
            activity.photoButton.setEnabled(true);
            activity.photoTaken = false;
        }
    }
}
