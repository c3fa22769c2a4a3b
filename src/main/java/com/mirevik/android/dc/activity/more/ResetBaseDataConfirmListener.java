package com.mirevik.android.dc.activity.more;

import android.content.DialogInterface;

import com.mirevik.android.dc.task.DownloadBaseDataAsyncTask;

final class ResetBaseDataConfirmListener implements DialogInterface.OnClickListener {
	final ResetBaseDataClickListener activity;

	ResetBaseDataConfirmListener(ResetBaseDataClickListener activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		DownloadBaseDataAsyncTask localDownloadBaseDataAsyncTask = new DownloadBaseDataAsyncTask(
				activity.activity);
		String str = activity.activity.getUserConfig().getServerUrl();
		StringBuilder localStringBuilder = new StringBuilder(String.valueOf(str));
		String str2 = "/mobile_client/BaseData.sql";
		String str3 = localStringBuilder.append(str2).toString();
		localDownloadBaseDataAsyncTask.execute(new String[] { str3 });
	}
}
