/*
 * Close handler for the trace screen that simply finishes QueryTraceActivity.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 关闭按钮点击，关闭快件跟踪界面。
 */
final class TraceFinishClickListener implements View.OnClickListener {

	final QueryTraceActivity activity;

	TraceFinishClickListener(QueryTraceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
