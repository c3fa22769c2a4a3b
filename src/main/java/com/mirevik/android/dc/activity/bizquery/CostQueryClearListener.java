/*
 * Resets the cost search by emptying the keyword field and removing every row from the cost table;
 * the keyword type choice is kept.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 重置按钮点击，清空关键字和查询结果。
 */
final class CostQueryClearListener implements View.OnClickListener {

	final CostQueryActivity activity;

	CostQueryClearListener(CostQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.keywordLayout.setText("");
		activity.costTable.clearContent();
	}

}
