/*
 * Callback that fills the trace table with the returned trace records.
 */
package com.mirevik.android.dc.activity.bizquery;

import com.mirevik.android.dc.task.TraceCallback;

import java.util.List;
import java.util.Map;

/**
 * 跟踪记录查询回调，显示跟踪记录。
 */
final class TraceResultHandler implements TraceCallback {

	final QueryTraceActivity activity;

	TraceResultHandler(QueryTraceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int code, List<Map<String, Object>> traces) {
		// Any code other than 1 leaves the earlier rows showing.
		if (code == 1) {
			activity.traceTable.setContent(traces);
		}
	}

}
