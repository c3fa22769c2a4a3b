/*
 * Starts a background cost query with two string parameters, the selected keyword type first and
 * the typed keyword second. The rows are delivered to a result handler bound to the activity.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

import com.mirevik.android.dc.task.QueryCostAsyncTask;

/**
 * 查询按钮点击，按关键字类型和关键字查询费用。
 */
final class CostSearchClickListener implements View.OnClickListener {

	final CostQueryActivity activity;

	CostSearchClickListener(CostQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		QueryCostAsyncTask task = new QueryCostAsyncTask(activity, new CostSearchResultHandler(activity));
		task.execute(new String[] { activity.keywordTypeLayout.getValue(), activity.keywordLayout.getText() });
	}

}
