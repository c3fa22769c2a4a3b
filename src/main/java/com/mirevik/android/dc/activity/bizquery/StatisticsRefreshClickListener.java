/*
 * Refresh handler that reruns the statistics query by calling StatisticsActivity.search.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 查询按钮点击，按选定的日期重新统计。
 */
final class StatisticsRefreshClickListener implements View.OnClickListener {

	final StatisticsActivity activity;

	StatisticsRefreshClickListener(StatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.search();
	}

}
