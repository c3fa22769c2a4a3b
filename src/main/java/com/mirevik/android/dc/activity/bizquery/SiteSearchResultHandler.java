/*
 * Callback that shows the sites found by a site search in the query screen's table.
 */
package com.mirevik.android.dc.activity.bizquery;

import com.mirevik.android.dc.task.SiteQueryCallback;

import java.util.List;
import java.util.Map;

/**
 * 网点查询回调，显示查询到的网点。
 */
final class SiteSearchResultHandler implements SiteQueryCallback {

	final SiteQueryActivity activity;

	SiteSearchResultHandler(SiteQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSitesLoaded(List<Map<String, Object>> sites) {
		// A null result keeps the old rows, while an empty list replaces them.
		if (sites != null) {
			activity.siteTable.setContent(sites);
		}
	}

}
