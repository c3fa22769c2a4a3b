/*
 * Camera picture callback that decodes the captured bytes into a bitmap and passes it through
 * Utils.resizeBitmap with 1024 and 768. It stores the result in PayOkActivity.photo, then
 * re-enables the photo button with a new label.
 */
package com.mirevik.android.dc.activity.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.serial.Utils;

final class PayOkPhotoTakenCallback implements PictureCallback {

    final PayOkActivity activity;

    PayOkPhotoTakenCallback(PayOkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // When inJustDecodeBounds is false, decodeByteArray returns a full pixel bitmap rather
        // than only its dimensions.
        options.inJustDecodeBounds = false;
        // ARGB_8888 uses 4 bytes per pixel, so a 2048x1536 capture takes about 12.6 MB before
        // resizing.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory
            .decodeByteArray(data, 0, data.length, options);
        // The photo is stored before the button is enabled, so it is already set when the button
        // can be used again.
        activity.photo = Utils.resizeBitmap(bitmap, 1024, 768);
        // The button is enabled again only here, after a picture has arrived.
        activity.photoButton.setEnabled(true);
        activity.photoButton.setTextViewText(R.string.button_rephoto);
    }
}
