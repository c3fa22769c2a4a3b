/*
 * Dialog click handler that shows the ZdsmorCdjsmActivity's tab at index 1, sets secondIntent and
 * tabTitles[1] on the activity, and draws secondTabRadio pressed and firstTabRadio normal.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.mirevik.android.dc.R;

final class ZdsmorCdjsmSelectTab1Listener implements OnClickListener {

    final ZdsmorCdjsmActivity activity;

    ZdsmorCdjsmSelectTab1Listener(ZdsmorCdjsmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.tabHost.setCurrentTab(1);
        // The Intent and the title come from the second slot to match tab index 1.
        activity.setIntent(activity.secondIntent);
        activity.setTitleResource(activity.tabTitles[1]);

        activity.firstTabRadio.setBackgroundResource(R.drawable.tabhost_normal);
        activity.secondTabRadio
            .setBackgroundResource(R.drawable.tabhost_pressed);
        // pendingSave is cleared on each switch, so the newly shown tab starts with it false.
        activity.pendingSave = false;
    }
}
