/*
 * Dialog click handler that shows the LcsmorWtsmActivity's tab at index 1 and sets the matching
 * Intent and title. It highlights tabButton2 alone among the three buttons.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.mirevik.android.dc.R;

final class LcsmorSelectTab1Listener implements OnClickListener {

    final LcsmorWtsmActivity activity;

    LcsmorSelectTab1Listener(LcsmorWtsmActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        activity.tabHost.setCurrentTab(1);
        // Index 1 pairs with tab2Intent and titleResIds[1].
        activity.setIntent(activity.tab2Intent);
        activity.setTitleResource(activity.titleResIds[1]);
        activity.tabButton1.setBackgroundResource(R.drawable.tabhost_normal);
        activity.tabButton3.setBackgroundResource(R.drawable.tabhost_normal);
        // The pressed background is set last, and the final result is the same as in any other
        // order.
        activity.tabButton2.setBackgroundResource(R.drawable.tabhost_pressed);
        // confirmSaveMode is cleared on each tab switch.
        activity.confirmSaveMode = false;
	}
}
