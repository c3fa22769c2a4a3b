/*
 * Calls finish on the bill query activity, returning to the screen that opened it.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 关闭按钮点击，关闭运单信息查询界面。
 */
final class QueryBillCloseListener implements View.OnClickListener {

	final QueryBillActivity activity;

	QueryBillCloseListener(QueryBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
