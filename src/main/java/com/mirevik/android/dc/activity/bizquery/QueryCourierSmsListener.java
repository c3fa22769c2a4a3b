/*
 * Dialog button handler that opens a messaging app addressed to the courier, using the number
 * stored under "sim" in userInfo.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 快递员信息对话框的发短信按钮，给该快递员发短信。
 */
final class QueryCourierSmsListener implements DialogInterface.OnClickListener {

	final QueryCourierActivity activity;

	QueryCourierSmsListener(QueryCourierActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// ACTION_SENDTO with an smsto: URI only opens a message draft; nothing is sent until the
		// user sends it.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + activity.userInfo.get("sim")));
		activity.startActivity(intent);
	}

}
