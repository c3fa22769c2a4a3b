/*
 * Dialog click handler that shows the HdsmorHdczActivity's tab at index 0 and sets the matching
 * Intent and title. It highlights tabButton1 alone among the three buttons.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.mirevik.android.dc.R;

final class HdsmorSelectTab0Listener implements OnClickListener {

    final HdsmorHdczActivity activity;

    HdsmorSelectTab0Listener(HdsmorHdczActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.tabHost.setCurrentTab(0);
        // Tab index 0 pairs with tab1Intent and titleResIds[0], so the button and Intent numbering
        // runs one ahead of the index.
        activity.setIntent(activity.tab1Intent);
        activity.setTitleResource(activity.titleResIds[0]);
        activity.tabButton1.setBackgroundResource(R.drawable.tabhost_pressed);
        activity.tabButton2.setBackgroundResource(R.drawable.tabhost_normal);
        activity.tabButton3.setBackgroundResource(R.drawable.tabhost_normal);
        // confirmSaveMode is cleared on each tab switch.
        activity.confirmSaveMode = false;
    }
}
