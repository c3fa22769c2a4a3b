/*
 * Calls finish on the cost query activity, so it leaves the stack and the previous screen shows.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 关闭按钮点击，关闭费用查询界面。
 */
final class CostQueryCloseListener implements View.OnClickListener {

	final CostQueryActivity activity;

	CostQueryCloseListener(CostQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
