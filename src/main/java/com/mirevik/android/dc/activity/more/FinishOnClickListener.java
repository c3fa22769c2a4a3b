/*
 * Closes the login record screen by finishing its LoginRecondManagerActivity whenever the back
 * button is clicked.
 */
package com.mirevik.android.dc.activity.more;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
	final LoginRecondManagerActivity activity;

	FinishOnClickListener(LoginRecondManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
