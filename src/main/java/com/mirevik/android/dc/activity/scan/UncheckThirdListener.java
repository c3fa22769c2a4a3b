/*
 * Handles a declined tab change: when the dialog button is pressed, it unchecks the activity's
 * third tab button without switching tabs.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;

final class UncheckThirdListener implements DialogInterface.OnClickListener {
	final QsczorZcqsActivity activity;

	UncheckThirdListener(final QsczorZcqsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.tabButton3.setChecked(false);
	}
};
