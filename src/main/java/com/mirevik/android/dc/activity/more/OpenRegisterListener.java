/*
 * On click, starts RegisterActivity from PersonCenterManagerActivity with a plain intent that
 * carries no extras and asks for no result back.
 */
package com.mirevik.android.dc.activity.more;

import android.content.Intent;
import android.view.View;

import com.mirevik.android.dc.activity.RegisterActivity;

final class OpenRegisterListener implements View.OnClickListener {
	final PersonCenterManagerActivity activity;

	OpenRegisterListener(PersonCenterManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity,
				RegisterActivity.class);
		activity.startActivity(intent);
	}
}
