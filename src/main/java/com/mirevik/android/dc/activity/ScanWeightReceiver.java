package com.mirevik.android.dc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScanWeightReceiver extends BroadcastReceiver {

	final NewBillActivity activity;

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.pdeone.android")) {
			String value = intent.getStringExtra("value");
			if (value == null) {
				return;
			}
			// the reading arrives with its characters reversed
			float weight = Float.valueOf((new StringBuffer(value)).reverse().toString()).floatValue();
			if (NewBillActivity.getQjConfig(activity).isIsqjCheck() && !(weight > Float.valueOf(NewBillActivity.getQjConfig(activity).getQjmin()).floatValue())) {
				activity.weightView.setText(NewBillActivity.getQjConfig(activity).getQjmin());
			} else {
				activity.weightView.setText((new StringBuilder()).append(weight).toString());
			}
		}
	}

	ScanWeightReceiver(NewBillActivity newbillactivity) {
		super();
		activity = newbillactivity;
	}
}
