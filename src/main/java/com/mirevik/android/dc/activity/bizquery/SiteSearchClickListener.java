/*
 * Search handler that runs a QuerySiteAsyncTask with province, city, keyword type and keyword. The
 * results go to a SiteSearchResultHandler.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

import com.mirevik.android.dc.task.QuerySiteAsyncTask;

/**
 * 查询按钮点击，按省份、城市和关键字查询网点。
 */
final class SiteSearchClickListener implements View.OnClickListener {

	final SiteQueryActivity activity;

	SiteSearchClickListener(SiteQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A new task and handler are built on each click. Province and city may still be null
		// here.
		QuerySiteAsyncTask task = new QuerySiteAsyncTask(activity, new SiteSearchResultHandler(activity));
		// 省份、城市、关键字类型、关键字
		task.execute(new String[] { activity.selectedProvince, activity.selectedCity,
				activity.keywordTypeLayout.getValue(), activity.keywordInput.getText() });
	}

}
