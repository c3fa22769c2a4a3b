/*
 * Calls finish on the list activity, which returns to the screen below it on the back stack.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 关闭按钮点击，关闭扫描件明细界面。
 */
final class BillListFinishClickListener implements View.OnClickListener {

	final ScanBillListActivity activity;

	BillListFinishClickListener(ScanBillListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
