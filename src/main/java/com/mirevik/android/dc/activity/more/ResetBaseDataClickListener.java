/*
 * Guards the base-data reset. With no user code it asks the user to log in. Any user code other
 * than one hard-coded value gets the no-permission toast. Otherwise an alert dialog asks for
 * confirmation, and its OK button runs ResetBaseDataConfirmListener.
 */
package com.mirevik.android.dc.activity.more;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.mirevik.android.dc.R;

final class ResetBaseDataClickListener implements View.OnClickListener {
	final PersonCenterManagerActivity activity;

	ResetBaseDataClickListener(PersonCenterManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		// The null check has to come first, because the next branch calls equals on the user code.
		if(activity.currentUser.getUserCode()==null){
			Toast.makeText(activity,R.string.please_login,Toast.LENGTH_SHORT).show();	
		}
		else if(!(activity.currentUser.getUserCode().equals("pdeone"))){
			Toast.makeText(activity,R.string.message_no_permission,Toast.LENGTH_SHORT).show();
		}
		else{
			
			// The confirm listener keeps this listener to reach the activity; cancel has a null
			// listener and only dismisses the dialog.
			new AlertDialog.Builder(activity)
			.setTitle(R.string.dialog_title_reset_base_data)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setMessage(R.string.dialog_message_reset_base_data)
			.setPositiveButton(R.string.button_ok, new ResetBaseDataConfirmListener(this))
			.setNegativeButton(R.string.button_cancel, null)
			.create()
			.show();
			
		}
	}
}
