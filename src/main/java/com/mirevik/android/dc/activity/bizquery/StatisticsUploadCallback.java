/*
 * Upload callback that reruns the statistics search on the owner's activity only when the code is
 * 1.
 */
package com.mirevik.android.dc.activity.bizquery;

import com.mirevik.android.dc.task.CodeCallback;

/**
 * 扫描记录上传完毕回调，刷新统计表。
 */
final class StatisticsUploadCallback implements CodeCallback {

	final UploadClickListener owner;

	StatisticsUploadCallback(UploadClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onCode(int code) {
		if (code == 1) {
			// 刷新列表
			owner.activity.search();
		}
	}

}
