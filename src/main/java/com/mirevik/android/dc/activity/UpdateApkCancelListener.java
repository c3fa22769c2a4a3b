/*
 * Finishes the APK update screen when its dialog is cancelled, for example with the back key, so
 * the screen does not stay open.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class UpdateApkCancelListener implements DialogInterface.OnCancelListener {
	final UpdateApkActivity activity;
	
	UpdateApkCancelListener(UpdateApkActivity updateApkActivity) {
		this.activity = updateApkActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
