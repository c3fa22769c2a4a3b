/*
 * Calls finish on the signing detail activity, returning to the screen that opened it.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

/**
 * 关闭按钮点击，关闭签收明细界面。
 */
final class QsDetailCloseListener implements View.OnClickListener {

	final QSDetialListActivity activity;

	QsDetailCloseListener(QSDetialListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
