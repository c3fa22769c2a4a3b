/*
 * Validates the entered hawb, then saves the current photo to storage and uploads it in the
 * background. The checks run in order (alphanumeric text, length, photo present), and the first
 * one that fails shows a toast and stops.
 */
package com.mirevik.android.dc.activity.scan;

import android.view.View;
import android.widget.Toast;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.serial.Utils;

final class PhotoSaveClickListener implements View.OnClickListener {

	private final PayOkActivity activity;

	PhotoSaveClickListener(PayOkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!Utils.isAlphanumeric(this.activity.hawbLayout.getText())) {
			Toast.makeText(this.activity, R.string.message_scan_bill,
					Toast.LENGTH_SHORT).show();
			return;
		}
		int length = this.activity.hawbLayout.getText().length();
		// Accepted lengths are 9 to 14 inclusive; 8 or 15 characters, for example, are rejected.
		if ((length < 9) || (length > 14)) {
			Toast.makeText(this.activity, R.string.message_hawb_error,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (this.activity.photo == null) {
			Toast.makeText(this.activity, R.string.message_photography,
					Toast.LENGTH_SHORT).show();
		} else if (PayOkActivity.isStorageMounted()
				&& PayOkActivity.saveBitmap(PayOkActivity.photoDir,
						this.activity.hawbLayout.getText().toString() + ".jpg",
						this.activity.photo)) {
			// The thread copies the hawb text and photo when it is constructed, so it has to be
			// built before resetPhoto runs.
			SavePhotoThread thread = new SavePhotoThread(this.activity);
			thread.start();
			Toast.makeText(this.activity, R.string.message_save_scan_success,
					Toast.LENGTH_SHORT).show();
			this.activity.resetPhoto();
		} else {
			// Reached when storage is not mounted or saveBitmap returns false.
			Toast.makeText(this.activity, R.string.message_nosd,
					Toast.LENGTH_SHORT).show();
		}
	}
};
