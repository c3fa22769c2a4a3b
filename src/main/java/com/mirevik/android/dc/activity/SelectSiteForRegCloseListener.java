/*
 * Closes the registration site picker on click without setting a result, so no site is sent back
 * to the caller.
 */
package com.mirevik.android.dc.activity;

import android.view.View;

final class SelectSiteForRegCloseListener implements View.OnClickListener {
	final SelectSiteActivityForReg activity;

	SelectSiteForRegCloseListener(SelectSiteActivityForReg activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
