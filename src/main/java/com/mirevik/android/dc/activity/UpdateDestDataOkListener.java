/*
 * Handles the close button of the destination data result dialog by finishing the screen held by
 * the result listener that created it.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class UpdateDestDataOkListener implements DialogInterface.OnClickListener {
	final UpdateDestDataResultListener parent;

	UpdateDestDataOkListener(UpdateDestDataResultListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		parent.activity.finish();
	}
}
