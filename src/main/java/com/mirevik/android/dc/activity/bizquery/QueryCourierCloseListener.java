/*
 * Close handler for the courier map screen that takes the activity off ActivityStack and then
 * finishes it.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

import com.mirevik.android.common.app.ActivityStack;

/**
 * 关闭按钮点击，关闭快递员地图界面。
 */
final class QueryCourierCloseListener implements View.OnClickListener {

	final QueryCourierActivity activity;

	QueryCourierCloseListener(QueryCourierActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 该界面不是BaseActivity，自己出栈
		ActivityStack.removeActivity(activity);
		// Finishing happens after the removal, so the stack has already dropped this screen when
		// it closes.
		activity.finish();
	}

}
