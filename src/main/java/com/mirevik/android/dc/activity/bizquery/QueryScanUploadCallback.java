/*
 * After an upload finishes, reruns the owning activity's search only when the reported code is 1;
 * any other code leaves the table unchanged.
 */
package com.mirevik.android.dc.activity.bizquery;

import com.mirevik.android.dc.task.CodeCallback;

/**
 * 扫描记录上传完毕回调，刷新数据列表。
 */
final class QueryScanUploadCallback implements CodeCallback {

	final QueryScanUploadListener owner;
	
	QueryScanUploadCallback(QueryScanUploadListener owner) {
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
