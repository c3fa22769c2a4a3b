/*
 * Handles a declined tab change: when the dialog button is pressed, it unchecks the activity's
 * first tab button without switching tabs.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;

final class UncheckFirstListener implements DialogInterface.OnClickListener {
	final QsczorZcqsActivity activity;

	UncheckFirstListener(final QsczorZcqsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.tabButton1.setChecked(false);
	}
};
