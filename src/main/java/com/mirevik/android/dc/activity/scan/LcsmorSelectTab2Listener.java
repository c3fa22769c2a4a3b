/*
 * Dialog click handler that shows the LcsmorWtsmActivity's tab at index 2 and sets the matching
 * Intent and title. It highlights tabButton3 alone among the three buttons.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.mirevik.android.dc.R;

final class LcsmorSelectTab2Listener implements OnClickListener {

    final LcsmorWtsmActivity activity;

    LcsmorSelectTab2Listener(LcsmorWtsmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.tabHost.setCurrentTab(2);
        // Index 2 pairs with tab3Intent and titleResIds[2].
        activity.setIntent(activity.tab3Intent);
        activity.setTitleResource(activity.titleResIds[2]);
        activity.tabButton1.setBackgroundResource(R.drawable.tabhost_normal);
        activity.tabButton2.setBackgroundResource(R.drawable.tabhost_normal);
        // tabButton3 is drawn pressed and the other two normal, so exactly one button is
        // highlighted.
        activity.tabButton3.setBackgroundResource(R.drawable.tabhost_pressed);
        // confirmSaveMode is cleared on each tab switch.
        activity.confirmSaveMode = false;
    }
}
