/*
 * Keeps DjsmorDpjsmActivity's confirmSaveMode in step with broadcast row counts: for action
 * com.pdeone.count it sets the flag true when the count extra is above zero and false otherwise.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DjsmCountReceiver extends BroadcastReceiver {
	final DjsmorDpjsmActivity activity;

	DjsmCountReceiver(final DjsmorDpjsmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.pdeone.count")) {
			// A broadcast without the extra reads as 0 and so clears the flag.
			int count = intent.getIntExtra("count", 0);
			if (count > 0)
				this.activity.confirmSaveMode = true;
			else
				this.activity.confirmSaveMode = false;
		}
	}
};
