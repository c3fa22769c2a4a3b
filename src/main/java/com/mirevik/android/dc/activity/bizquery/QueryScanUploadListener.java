/*
 * On click, starts UploadScanAsyncTask for the scan screen, with a callback that refreshes the
 * screen after a code of 1.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.view.View;

import com.mirevik.android.dc.task.UploadScanAsyncTask;

/**
 * 扫描件查询界面上传按钮点击监听类。
 */
final class QueryScanUploadListener implements View.OnClickListener {

	final QueryScanActivity activity;
	
	QueryScanUploadListener(QueryScanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// 以当前用户的账号上传扫描记录
		UploadScanAsyncTask task = new UploadScanAsyncTask(activity, new QueryScanUploadCallback(this));
		// The params are user code, then password, both read from the shared current user at click
		// time.
		task.execute(new String[] { QueryScanActivity.getCurrentUser().getUserCode(), QueryScanActivity.getCurrentUser().getPassword() });
	}

}
