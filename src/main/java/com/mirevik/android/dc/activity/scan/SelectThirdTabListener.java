/*
 * Completes a confirmed switch to the third tab of QsczorZcqsActivity: shows tab 2, makes
 * zfqrIntent the activity's intent, sets the third title, marks the third tab button pressed and
 * the other two normal, and clears saveMode.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;

import com.mirevik.android.dc.R;

final class SelectThirdTabListener implements DialogInterface.OnClickListener {
	final QsczorZcqsActivity activity;

	SelectThirdTabListener(final QsczorZcqsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.tabHost.setCurrentTab(2);
		this.activity.setIntent(this.activity.zfqrIntent);
		this.activity.setTitleResource(this.activity.titleIds[2]);
		this.activity.tabButton1
				.setBackgroundResource(R.drawable.tabhost_normal);
		this.activity.tabButton2
				.setBackgroundResource(R.drawable.tabhost_normal);
		this.activity.tabButton3
				.setBackgroundResource(R.drawable.tabhost_pressed);
		this.activity.saveMode = false;
	}
};
