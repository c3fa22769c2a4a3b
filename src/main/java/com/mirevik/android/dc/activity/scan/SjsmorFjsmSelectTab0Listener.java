/*
 * Switches SjsmorFjsmActivity to its first tab when a dialog button is clicked. It sets the intent
 * and title to that tab's values, shows the first radio as pressed and the second as normal, and
 * then clears pendingSave.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;

import com.mirevik.android.dc.R;

final class SjsmorFjsmSelectTab0Listener implements DialogInterface.OnClickListener {

    final SjsmorFjsmActivity activity;

    SjsmorFjsmSelectTab0Listener(final SjsmorFjsmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.tabHost.setCurrentTab(0);
        activity.setIntent(activity.firstIntent);
        activity.setTitleResource(activity.tabTitles[0]);
        activity.secondTabRadio.setBackgroundResource(R.drawable.tabhost_normal);
        activity.firstTabRadio.setBackgroundResource(R.drawable.tabhost_pressed);
        // Left false, as SjsmorFjsmCountReceiver also sets it on a count of 0.
        activity.pendingSave = false;
    }
}
