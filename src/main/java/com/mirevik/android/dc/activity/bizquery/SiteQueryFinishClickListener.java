/*
 * The clicked view is ignored: a click on any view this listener is set on finishes the one
 * activity given at construction.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 关闭按钮点击，关闭网点查询界面。
 */
final class SiteQueryFinishClickListener implements View.OnClickListener {

	final SiteQueryActivity activity;

	SiteQueryFinishClickListener(SiteQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
