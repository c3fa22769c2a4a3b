/*
 * Starts a background upload of scan records with the logged-in user's code and password as its
 * two parameters, plus a callback that refreshes the statistics on success. currentUser must be
 * set, or this throws NullPointerException.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.task.UploadScanAsyncTask;

/**
 * 签收统计界面上传按钮点击监听类。
 */
final class QsListUploadListener implements View.OnClickListener {

	final QueryQSListActivity activity;

	QsListUploadListener(QueryQSListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 以当前用户的账号上传扫描记录
		UploadScanAsyncTask task = new UploadScanAsyncTask(activity, new QsListUploadCallback(this));
		task.execute(new String[] { BaseActivity.currentUser.getUserCode(), BaseActivity.currentUser.getPassword() });
	}

}
