/*
 * Close handler for the count statistics screen that simply finishes StatisticsActivity.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 关闭按钮点击，关闭件数统计界面。
 */
final class StatisticsCloseListener implements View.OnClickListener {

	final StatisticsActivity activity;

	StatisticsCloseListener(StatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
