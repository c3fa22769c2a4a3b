/*
 * Broadcast receiver that copies an incoming count into HdsmorHdczActivity.confirmSaveMode. The
 * tab-selection listeners in this package set that flag back to false.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HdsmorReceiveCountReceiver extends BroadcastReceiver {

    final HdsmorHdczActivity activity;

    HdsmorReceiveCountReceiver(HdsmorHdczActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action leave the flag unchanged.
        if (intent.getAction().equals("com.pdeone.count")) {
            // A missing count extra reads as 0. For example, count 2 sets the flag, while 0 or -1
            // clears it.
            if (intent.getIntExtra("count", 0) > 0) {
                activity.confirmSaveMode = true;
            } else {
                activity.confirmSaveMode = false;
            }
        }
    }
}
