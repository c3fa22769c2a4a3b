/*
 * Finishes the QueryQSListActivity given at construction on every click of the view this listener
 * is attached to.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 关闭按钮点击，关闭界面。
 */
final class QueryQSListCloseListener implements View.OnClickListener {
	
	final QueryQSListActivity activity;
	
	QueryQSListCloseListener(QueryQSListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
