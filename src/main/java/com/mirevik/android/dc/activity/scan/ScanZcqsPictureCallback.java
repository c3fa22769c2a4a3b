/*
 * Turns the camera's JPEG bytes into the signature photo. The bytes are decoded at ARGB_4444,
 * passed to Utils.resizeBitmap with 320 and 240, and stored in signPhoto. The photo button is then
 * re-enabled with the retake label.
 */
package com.mirevik.android.dc.activity.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.serial.Utils;

/**
 * 自取签收扫描拍摄照片回调处理.
 */
final class ScanZcqsPictureCallback implements Camera.PictureCallback {

    final ScanZcqsActivity activity;

    ScanZcqsPictureCallback(final ScanZcqsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPictureTaken(final byte[] data, final Camera camera) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // ARGB_4444 uses 2 bytes per pixel, where ARGB_8888 in the delivery-sign callback uses 4.
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        activity.signPhoto = Utils.resizeBitmap(bitmap, 320, 240);
        activity.photoButton.setEnabled(true);
        activity.photoButton.setTextViewText(R.string.button_rephoto);
    }
}
