/*
 * Completes a confirmed switch to the first tab of QsczorZcqsActivity: shows tab 0, makes
 * ksqsIntent the activity's intent, sets the first title, marks the first tab button pressed and
 * the other two normal, and clears saveMode.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;

import com.mirevik.android.dc.R;

final class SelectFirstTabListener implements DialogInterface.OnClickListener {
	final QsczorZcqsActivity activity;

	SelectFirstTabListener(final QsczorZcqsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.tabHost.setCurrentTab(0);
		this.activity.setIntent(this.activity.ksqsIntent);
		this.activity.setTitleResource(this.activity.titleIds[0]);
		this.activity.tabButton2
				.setBackgroundResource(R.drawable.tabhost_normal);
		this.activity.tabButton3
				.setBackgroundResource(R.drawable.tabhost_normal);
		this.activity.tabButton1
				.setBackgroundResource(R.drawable.tabhost_pressed);
		this.activity.saveMode = false;
	}
};
