/*
 * Closes the bill screen when the dialog button it is attached to is pressed.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class FinishClickListener 
	implements android.content.DialogInterface.OnClickListener
{

	final NewBillActivity activity;

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

	FinishClickListener(NewBillActivity activity) {
		super();
		this.activity = activity;
	}
}
