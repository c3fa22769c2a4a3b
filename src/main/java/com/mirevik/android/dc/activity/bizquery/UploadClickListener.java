/*
 * Upload handler that runs an UploadScanAsyncTask with the current user's code and password. It
 * passes a StatisticsUploadCallback, which refreshes the statistics on code 1.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

import com.mirevik.android.dc.task.UploadScanAsyncTask;

/**
 * 件数统计界面上传按钮点击监听类。
 */
final class UploadClickListener implements View.OnClickListener {

	final StatisticsActivity activity;

	UploadClickListener(StatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 以当前用户的账号上传扫描记录
		UploadScanAsyncTask task = new UploadScanAsyncTask(activity, new StatisticsUploadCallback(this));
		// The callback gets this listener as its owner so that it can reach the activity.
		task.execute(new String[] { StatisticsActivity.getCurrentUser().getUserCode(), StatisticsActivity.getCurrentUser().getPassword() });
	}

}
