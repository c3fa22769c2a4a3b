/*
 * Receives the sites loaded by a site query and shows them in the registration picker's table. A
 * null list leaves the current table contents in place.
 */
package com.mirevik.android.dc.activity;

import com.mirevik.android.dc.task.SiteQueryCallback;

import java.util.List;
import java.util.Map;

final class SelectSiteForRegLoadListener implements SiteQueryCallback {
	final SelectSiteActivityForReg activity;
	
	SelectSiteForRegLoadListener(SelectSiteActivityForReg activity) {
		this.activity = activity;
	}

	@Override
	public final void onSitesLoaded(List<Map<String, Object>> data) {
		if(data != null) {
			activity.siteTable.setContent(data);
		}
	}
}
