/*
 * Click handler that shows the no-permission toast and does nothing else, for views of
 * PersonCenterManagerActivity.
 */
package com.mirevik.android.dc.activity.more;

import android.view.View;
import android.widget.Toast;

import com.mirevik.android.dc.R;

final class NoPermissionClickListener implements View.OnClickListener {
	final PersonCenterManagerActivity activity;

	NoPermissionClickListener(PersonCenterManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Toast.makeText(activity, R.string.message_no_permission,
				Toast.LENGTH_SHORT).show();
	}
}
