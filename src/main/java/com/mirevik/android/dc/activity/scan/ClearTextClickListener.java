/*
 * Empties the screen's hawbLayout and signPersonLayout fields on a tap, skipping any of the two
 * that is null, so a screen that lacks one of them still works.
 */
package com.mirevik.android.dc.activity.scan;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {

	final PayOkActivity activity;

	ClearTextClickListener(PayOkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.hawbLayout != null) {
			activity.hawbLayout.setText("");
		}
		if (activity.signPersonLayout != null) {
			activity.signPersonLayout.setText("");
		}
	}
};
