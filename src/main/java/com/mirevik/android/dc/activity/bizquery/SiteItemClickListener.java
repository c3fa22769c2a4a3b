/*
 * Row-click handler for the site table. It opens SiteDetailActivity with the clicked row's
 * siteCode and siteName, plus the keyword.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 网点行点击，打开网点详情。
 */
final class SiteItemClickListener implements AdapterView.OnItemClickListener {

	final SiteQueryActivity activity;

	SiteItemClickListener(SiteQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> row = activity.siteTable.getContent(position);
		Intent intent = new Intent(activity, SiteDetailActivity.class);
		intent.putExtra("site_code", (String) row.get("siteCode"));
		intent.putExtra("site_name", (String) row.get("siteName"));
		// The keyword is read at click time, so it may differ from the keyword used for the last
		// search.
		intent.putExtra("keyword", activity.keywordInput.getText());
		activity.startActivity(intent);
	}

}
