package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class FinishClickListener 
	implements android.content.DialogInterface.OnClickListener
{

	final NewBillActivity activity;

	public final void onClick(DialogInterface dialoginterface, int which) {
		activity.finish();
	}

	FinishClickListener(NewBillActivity newbillactivity) {
		super();
		activity = newbillactivity;
	}
}
