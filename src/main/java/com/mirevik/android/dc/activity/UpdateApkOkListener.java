/*
 * Finishes the APK update screen when a button of its dialog is pressed, whatever button id is
 * passed in.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class UpdateApkOkListener implements DialogInterface.OnClickListener {
	final UpdateApkActivity activity;
	
	UpdateApkOkListener(UpdateApkActivity updateApkActivity) {
		this.activity = updateApkActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		activity.finish();
	}
}
