/*
 * After autofocus, takes the picture through the activity's pictureCallback, or on failure
 * re-enables the photo button and clears photoTaken so the next tap can retry.
 */
package com.mirevik.android.dc.activity.scan;

import android.hardware.Camera;

final class PhotoAutoFocusCallback implements Camera.AutoFocusCallback {

	final PayOkActivity activity;

	PhotoAutoFocusCallback(final PayOkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
		if (success) {
			camera.takePicture(null, null, activity.pictureCallback);
		} else {
			activity.photoButton.setEnabled(true);
			activity.photoTaken = false;
		}
	}
};
