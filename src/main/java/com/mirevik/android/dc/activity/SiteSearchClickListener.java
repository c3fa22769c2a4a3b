/*
 * The search button re-runs the activity's site query with whatever filters are currently set.
 */
package com.mirevik.android.dc.activity;

import android.view.View;

final class SiteSearchClickListener implements View.OnClickListener {
	final SelectSiteActivity activity;

	SiteSearchClickListener(SelectSiteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.querySites();
	}
}
