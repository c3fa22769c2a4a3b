/*
 * Sends the typed bill number and the selected bill type, as billCode and billType, to the bill
 * interface in a background trace query. The result goes to the activity's bill result listener.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

import com.mirevik.android.dc.task.HttpRequest;
import com.mirevik.android.dc.task.TraceQueryTask;

import java.util.HashMap;

/**
 * 查询按钮点击，查询输入的运单的信息。
 */
final class QueryBillSearchListener implements View.OnClickListener {

	final QueryBillActivity activity;

	QueryBillSearchListener(QueryBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The text is sent as typed, so an empty field still issues a request.
		params.put("billCode", activity.hawbLayout.getText());
		params.put("billType", activity.billTypeLayout.getValue());
		// TraceQueryTask 按这个地址解析返回的运单信息
		HttpRequest request = new HttpRequest("http://203.0.113.10/taobao/billIF.action", params);
		new TraceQueryTask(activity, activity.billResultListener).execute(new HttpRequest[] { request });
	}

}
