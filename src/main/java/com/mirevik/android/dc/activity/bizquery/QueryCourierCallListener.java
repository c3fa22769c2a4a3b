/*
 * Dialog button handler that opens the phone dialer for the courier, using the number stored under
 * "sim" in the activity's userInfo.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 快递员信息对话框的打电话按钮，拨打该快递员的电话。
 */
final class QueryCourierCallListener implements DialogInterface.OnClickListener {

	final QueryCourierActivity activity;

	QueryCourierCallListener(QueryCourierActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// ACTION_DIAL only fills in the dialer, so the user must still confirm before any call is
		// placed.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.userInfo.get("sim")));
		activity.startActivity(intent);
	}

}
