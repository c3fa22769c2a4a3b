/*
 * When the reset dialog is confirmed, starts a DownloadBaseDataAsyncTask for the activity, which
 * it reaches through the owning click listener.
 */
package com.mirevik.android.dc.activity.more;

import android.content.DialogInterface;

import com.mirevik.android.dc.task.DownloadBaseDataAsyncTask;

final class ResetBaseDataConfirmListener implements DialogInterface.OnClickListener {
	final ResetBaseDataClickListener owner;

	ResetBaseDataConfirmListener(ResetBaseDataClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		DownloadBaseDataAsyncTask task = new DownloadBaseDataAsyncTask(
				owner.activity);
		// The URL is the active server URL with the fixed SQL file path appended directly, with no
		// separator added.
		String url = owner.activity.getUserConfig().getServerUrl() + "/mobile_client/BaseData.sql";
		task.execute(new String[] { url });
	}
}
