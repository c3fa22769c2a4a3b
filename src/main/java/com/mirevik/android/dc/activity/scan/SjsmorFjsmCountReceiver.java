/*
 * Keeps SjsmorFjsmActivity.pendingSave in step with scan count broadcasts: a positive count marks
 * unsaved scans and any other count clears the mark.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 扫描计数广播.
 */
final class SjsmorFjsmCountReceiver extends BroadcastReceiver {

    final SjsmorFjsmActivity activity;

    SjsmorFjsmCountReceiver(final SjsmorFjsmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.pdeone.count")) {
            // A missing extra reads as 0 and clears the flag; for example a count of 3 sets it,
            // and 0 or -1 clears it.
            final int count = intent.getIntExtra("count", 0);
            if (count > 0) {
                activity.pendingSave = true;
            } else {
                activity.pendingSave = false;
            }
        }
    }
}
