/*
 * Close handler for the scan record screen that simply finishes QueryScanActivity.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 关闭按钮点击，关闭扫描记录查询界面。
 */
final class ScanFinishClickListener implements View.OnClickListener {

	final QueryScanActivity activity;

	ScanFinishClickListener(QueryScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
