/*
 * Delegates each click to the owning QueryScanActivity's search, rerunning the scan query with the
 * current picker dates and user.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 搜索按钮点击监听类，查询指定时间内当前用户的扫描记录。
 */
final class QueryScanSearchListener implements View.OnClickListener {
	
	final QueryScanActivity activity;
	
	QueryScanSearchListener(QueryScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.search();
	}

}
