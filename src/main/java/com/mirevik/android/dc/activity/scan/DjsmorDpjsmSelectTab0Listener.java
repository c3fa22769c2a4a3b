/*
 * Switches the hosting DjsmorDpjsmActivity to its first tab when a dialog button is clicked. It
 * moves the tab host to index 0, sets the activity intent and title to tab1Intent and the first
 * title, and shows tabButton1 as the only pressed button.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;

import com.mirevik.android.dc.R;

final class DjsmorDpjsmSelectTab0Listener implements DialogInterface.OnClickListener {

    final DjsmorDpjsmActivity activity;

    DjsmorDpjsmSelectTab0Listener(final DjsmorDpjsmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.tabHost.setCurrentTab(0);
        activity.setIntent(activity.tab1Intent);
        activity.setTitleResource(activity.titleResIds[0]);
        activity.tabButton1.setBackgroundResource(R.drawable.tabhost_pressed);
        activity.tabButton2.setBackgroundResource(R.drawable.tabhost_normal);
        activity.tabButton3.setBackgroundResource(R.drawable.tabhost_normal);
        activity.tabButton4.setBackgroundResource(R.drawable.tabhost_normal);
        // Cleared last, after the switch has fully taken effect.
        activity.confirmSaveMode = false;
    }
}
