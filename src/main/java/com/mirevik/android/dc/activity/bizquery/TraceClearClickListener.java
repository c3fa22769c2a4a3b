/*
 * Reset handler for the trace screen that empties the bill number input and clears the trace
 * table.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 重置按钮点击，清空运单号和跟踪记录。
 */
final class TraceClearClickListener implements View.OnClickListener {

	final QueryTraceActivity activity;

	TraceClearClickListener(QueryTraceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.hawbInput.setText("");
		activity.traceTable.clearContent();
	}

}
