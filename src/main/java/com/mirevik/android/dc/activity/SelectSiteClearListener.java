/*
 * Empties both search fields and resets the province and city pickers of the site selection
 * screen, then reruns the site query with the cleared inputs.
 */
package com.mirevik.android.dc.activity;

import android.view.View;

final class SelectSiteClearListener implements View.OnClickListener {
	final SelectSiteActivity activity;

	SelectSiteClearListener(SelectSiteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.siteEditLayout.setText("");
		activity.codeEditLayout.setText("");
		activity.provinceLayout.reset();
		activity.cityLayout.reset();
		activity.querySites();
	}
}
