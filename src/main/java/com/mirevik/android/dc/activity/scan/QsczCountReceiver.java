/*
 * Keeps QsczorZcqsActivity's saveMode in step with broadcast row counts: for action
 * com.pdeone.count it sets the flag true when the count extra is above zero and false otherwise.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class QsczCountReceiver extends BroadcastReceiver {
	final QsczorZcqsActivity activity;

	QsczCountReceiver(final QsczorZcqsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.pdeone.count")) {
			// A missing extra reads as 0 and clears the flag.
			int count = intent.getIntExtra("count", 0);
			if (count > 0)
				this.activity.saveMode = true;
			else
				this.activity.saveMode = false;
		}
	}
};
