/*
 * Search handler that posts the typed bill number as billCode in an HttpRequest and runs a
 * TraceQueryTask on it.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

import com.mirevik.android.dc.task.HttpRequest;
import com.mirevik.android.dc.task.TraceQueryTask;

import java.util.HashMap;

/**
 * 查询按钮点击，查询输入的运单的跟踪记录。
 */
final class TraceSearchClickListener implements View.OnClickListener {

	final QueryTraceActivity activity;

	TraceSearchClickListener(QueryTraceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("billCode", activity.hawbInput.getText());
		// TraceQueryTask 按这个地址解析返回的跟踪记录
		HttpRequest request = new HttpRequest("http://203.0.113.10/taobao/traceIF.action", params);
		// Results go to the activity's own traceResultListener field rather than to a new handler
		// per click. A new task is still built each time.
		new TraceQueryTask(activity, activity.traceResultListener).execute(new HttpRequest[] { request });
	}

}
