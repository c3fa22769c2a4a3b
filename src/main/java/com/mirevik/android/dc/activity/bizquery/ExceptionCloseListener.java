/*
 * Calls finish on the exception info activity, so the screen below it on the stack returns.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 关闭按钮点击，关闭异常信息查询界面。
 */
final class ExceptionCloseListener implements View.OnClickListener {

	final ExceptionActivity activity;

	ExceptionCloseListener(ExceptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
