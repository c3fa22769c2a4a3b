/*
 * Close handler for the site detail screen that simply finishes SiteDetailActivity.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 关闭按钮点击，关闭网点详情界面。
 */
final class SiteDetailFinishClickListener implements View.OnClickListener {

	final SiteDetailActivity activity;

	SiteDetailFinishClickListener(SiteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
