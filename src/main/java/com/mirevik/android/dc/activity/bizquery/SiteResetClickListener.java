/*
 * Reset handler for the site query screen. It empties both inputs, resets the province and city
 * selectors and clears the site table.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 重置按钮点击，清空查询条件和结果。
 */
final class SiteResetClickListener implements View.OnClickListener {

	final SiteQueryActivity activity;

	SiteResetClickListener(SiteQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.codeInput.setText("");
		activity.keywordInput.setText("");
		activity.provinceLayout.reset();
		activity.cityLayout.reset();
		// Clearing these means the next search sends null for both province and city.
		activity.selectedProvince = null;
		activity.selectedCity = null;
		activity.siteTable.clearContent();
	}

}
