/*
 * Toggles between taking a photo and going back to the live preview, with photoTaken recording
 * which step comes next; without a camera the tap does nothing.
 */
package com.mirevik.android.dc.activity.scan;

import android.view.View;

import com.mirevik.android.dc.R;

final class PhotoToggleClickListener implements View.OnClickListener {

	final PayOkActivity activity;

	PhotoToggleClickListener(PayOkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (this.activity.camera != null) {
			if (this.activity.photoTaken) {
				this.activity.camera.startPreview();
				this.activity.photoButton
						.setTextViewText(R.string.button_photography);
			} else {
				this.activity.photoButton.setEnabled(false);
				this.activity.camera
						.autoFocus(this.activity.autoFocusCallback);
			}
			// Flipped on both paths, so a tap that starts autofocus sets it true before any
			// picture exists.
			this.activity.photoTaken = (!this.activity.photoTaken);
		}
	}
};
