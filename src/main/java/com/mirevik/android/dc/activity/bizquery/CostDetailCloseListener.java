/*
 * Closes the CostDetailActivity passed in at construction whenever the view this listener is
 * attached to is clicked.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 关闭按钮点击，关闭成本查询结果界面。
 */
final class CostDetailCloseListener implements View.OnClickListener {

	final CostDetailActivity activity;
	
	CostDetailCloseListener(CostDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
