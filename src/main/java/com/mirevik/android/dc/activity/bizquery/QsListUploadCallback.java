/*
 * Refreshes the statistics through the owning listener's activity only when the upload reports
 * code 1; other codes change nothing here.
 */
package com.mirevik.android.dc.activity.bizquery;

import com.mirevik.android.dc.task.CodeCallback;

/**
 * 扫描记录上传完毕回调，刷新签收统计。
 */
final class QsListUploadCallback implements CodeCallback {

	final QsListUploadListener owner;

	QsListUploadCallback(QsListUploadListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onCode(int code) {
		if (code == 1) {
			// 刷新列表
			owner.activity.queryStatistics();
		}
	}

}
