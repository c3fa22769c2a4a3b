/*
 * Closes the site selection screen on click without setting a result, so the caller gets no site
 * back.
 */
package com.mirevik.android.dc.activity;

import android.view.View;

final class SelectSiteCloseListener implements View.OnClickListener {
	final SelectSiteActivity activity;
	
	SelectSiteCloseListener(SelectSiteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
