/*
 * Turns the camera's JPEG bytes into the signature photo. The bytes are fully decoded at
 * ARGB_8888, passed to Utils.resizeBitmap with 1024 and 768, and stored in signPhoto, which the
 * save listener requires. The photo button is then labelled for a retake.
 */
package com.mirevik.android.dc.activity.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.serial.Utils;

/**
 * 配送签收扫描拍摄照片回调处理.
 */
final class ScanPsjPictureCallback implements Camera.PictureCallback {

    final ScanPsjActivity activity;

    ScanPsjPictureCallback(final ScanPsjActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPictureTaken(final byte[] data, final Camera camera) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        activity.signPhoto = Utils.resizeBitmap(bitmap, 1024, 768);
        // Re-enabled here because ScanPsjPhotoClickListener disabled it before starting focus.
        activity.photoButton.setEnabled(true);
        activity.photoButton.setTextViewText(R.string.button_rephoto);
    }
}
