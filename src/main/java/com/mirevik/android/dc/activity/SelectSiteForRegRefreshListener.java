/*
 * Reruns the registration picker's site query on click, keeping the current search text, so the
 * table is reloaded.
 */
package com.mirevik.android.dc.activity;

import android.view.View;

final class SelectSiteForRegRefreshListener implements View.OnClickListener {
	final SelectSiteActivityForReg activity;
	
	SelectSiteForRegRefreshListener(SelectSiteActivityForReg activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.querySites();
	}
}
