/*
 * Forwards each search tap straight to the activity's queryStatistics method; the clicked view is
 * not used.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 查询按钮点击，按选定的日期重新统计签收情况。
 */
final class QsListSearchListener implements View.OnClickListener {

	final QueryQSListActivity activity;

	QsListSearchListener(QueryQSListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.queryStatistics();
	}

}
