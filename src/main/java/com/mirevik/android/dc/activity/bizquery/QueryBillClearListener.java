/*
 * Resets the bill query screen by blanking the bill number input and each of the nine result
 * fields, so no details from the previous query remain; the bill type choice is kept.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 重置按钮点击，清空运单号和查询结果。
 */
final class QueryBillClearListener implements View.OnClickListener {

	final QueryBillActivity activity;

	QueryBillClearListener(QueryBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.hawbLayout.setText("");
		activity.billCodeView.setText("");
		activity.sendSiteView.setText("");
		activity.recAreaView.setText("");
		activity.recManView.setText("");
		activity.recTelView.setText("");
		activity.qtyView.setText("");
		activity.weightView.setText("");
		activity.carriagePayView.setText("");
		activity.goodsPaymentView.setText("");
	}

}
