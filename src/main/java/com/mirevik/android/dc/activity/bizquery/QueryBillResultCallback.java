/*
 * Copies the first bill of a successful trace query into the nine detail views; any further bills
 * are ignored.
 */
package com.mirevik.android.dc.activity.bizquery;

import com.mirevik.android.dc.task.TraceCallback;

import java.util.List;
import java.util.Map;

/**
 * 运单信息查询回调，显示第一条运单的信息。
 */
final class QueryBillResultCallback implements TraceCallback {

	final QueryBillActivity activity;

	QueryBillResultCallback(QueryBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int code, List<Map<String, Object>> bills) {
		// A code other than 1, or an empty list, leaves the views unchanged; with code 1 the list
		// must be non-null, because size() is called on it.
		if (code == 1 && bills.size() > 0) {
			Map<String, Object> bill = bills.get(0);
			activity.billCodeView.setText((String) bill.get("billCode"));
			activity.sendSiteView.setText((String) bill.get("sendSite"));
			activity.recAreaView.setText((String) bill.get("recArea"));
			activity.recManView.setText((String) bill.get("recMan"));
			activity.recTelView.setText((String) bill.get("recTel"));
			activity.qtyView.setText((String) bill.get("qty"));
			activity.weightView.setText((String) bill.get("weight"));
			activity.carriagePayView.setText((String) bill.get("recpayCarriage"));
			activity.goodsPaymentView.setText((String) bill.get("goodsPayment"));
		}
	}

}
