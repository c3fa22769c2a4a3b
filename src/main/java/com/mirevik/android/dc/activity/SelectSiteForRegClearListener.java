/*
 * Empties the site name field of the registration site picker and reruns its site query, so the
 * list follows the cleared input.
 */
package com.mirevik.android.dc.activity;

import android.view.View;

final class SelectSiteForRegClearListener implements View.OnClickListener {
	final SelectSiteActivityForReg activity;

	SelectSiteForRegClearListener(SelectSiteActivityForReg activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.siteEditLayout.setText("");
		activity.querySites();
	}
}
