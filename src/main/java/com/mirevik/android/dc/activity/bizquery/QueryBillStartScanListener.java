/*
 * Click handler for the bill query screen that starts one scan by calling
 * QueryBillActivity.triggerScan directly.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 扫描按钮点击(扫描头)，触发一次扫描。
 */
final class QueryBillStartScanListener implements View.OnClickListener {

	final QueryBillActivity activity;

	QueryBillStartScanListener(QueryBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.triggerScan();
	}

}
