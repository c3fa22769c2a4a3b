/*
 * After each edit of the site-code field, an empty field reloads the site list through the
 * activity's query. Any other text starts a background lookup of that single code, and its result
 * goes to a site load listener. Each edit starts its own task.
 */
package com.mirevik.android.dc.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.mirevik.android.dc.task.QuerySiteAsyncTask;

final class SiteCodeTextWatcher implements TextWatcher {
	final SelectSiteActivity activity;

	SiteCodeTextWatcher(SelectSiteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String siteCode = s.toString();
		if (TextUtils.isEmpty(siteCode)) {
			activity.querySites();
		} else {
			// 按网点编号查询单个网点
			QuerySiteAsyncTask task = new QuerySiteAsyncTask(activity, new SelectSiteLoadListener(activity));
			task.execute(new String[] { siteCode });
		}
	}
}
