/*
 * Only one hard-coded user code may open SelectSiteActivity, started for a result with request
 * code 1. Every other user, including one with no user code, gets the no-permission toast.
 */
package com.mirevik.android.dc.activity.more;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.activity.SelectSiteActivity;

final class SelectSiteClickListener implements View.OnClickListener {
	 final PersonCenterManagerActivity activity;

	SelectSiteClickListener(PersonCenterManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		// Calling equals on the literal keeps a null user code from throwing.
		if(!("pdeone".equals(activity.currentUser.getUserCode()))){
			Toast.makeText(activity,R.string.message_no_permission,Toast.LENGTH_SHORT).show();
		}
		else{		
			Intent intent = new Intent(activity,SelectSiteActivity.class);
			activity.startActivityForResult(intent,1);
		}
		
	}
}
