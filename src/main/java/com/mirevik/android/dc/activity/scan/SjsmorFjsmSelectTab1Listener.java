/*
 * Switches SjsmorFjsmActivity to its second tab when a dialog button is clicked. It sets the
 * intent and title to that tab's values, shows the second radio as pressed and the first as
 * normal, and then clears pendingSave.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;

import com.mirevik.android.dc.R;

final class SjsmorFjsmSelectTab1Listener implements DialogInterface.OnClickListener {

    final SjsmorFjsmActivity activity;

    SjsmorFjsmSelectTab1Listener(final SjsmorFjsmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.tabHost.setCurrentTab(1);
        activity.setIntent(activity.secondIntent);
        activity.setTitleResource(activity.tabTitles[1]);
        activity.firstTabRadio.setBackgroundResource(R.drawable.tabhost_normal);
        activity.secondTabRadio.setBackgroundResource(R.drawable.tabhost_pressed);
        // Left false, as SjsmorFjsmCountReceiver also sets it on a count of 0.
        activity.pendingSave = false;
    }
}
