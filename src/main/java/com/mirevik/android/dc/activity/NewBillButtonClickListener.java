package com.mirevik.android.dc.activity;

import android.view.View;

final class NewBillButtonClickListener
	implements android.view.View.OnClickListener
{

	final NewBillActivity activity;

	public final void onClick(View view) {
		activity.triggerScan();
	}

	NewBillButtonClickListener(NewBillActivity newbillactivity) {
		super();
		activity = newbillactivity;
	}
}
