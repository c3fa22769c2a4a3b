/*
 * On click, starts ModifyPasswordActivity from PersonCenterManagerActivity with a plain intent
 * that carries no extras and expects no result.
 */
package com.mirevik.android.dc.activity.more;

import android.content.Intent;
import android.view.View;

final class OpenModifyPasswordListener implements View.OnClickListener {
	final PersonCenterManagerActivity activity;

	OpenModifyPasswordListener(PersonCenterManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity,
				ModifyPasswordActivity.class);
		activity.startActivity(intent);
	}
}
