/*
 * Handles a declined tab change: when the dialog button is pressed, it unchecks the activity's
 * second tab button without switching tabs.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;

final class UncheckSecondListener implements DialogInterface.OnClickListener {
	final QsczorZcqsActivity activity;

	UncheckSecondListener(final QsczorZcqsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.tabButton2.setChecked(false);
	}
};
