/*
 * Dialog click handler that moves the DjsmorDpjsmActivity to its tab at index 2 and brings the
 * rest of the tab state into line with it: the activity's Intent, its title and the four button
 * backgrounds.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.mirevik.android.dc.R;

final class DjsmorDpjsmSelectTab2Listener implements OnClickListener {

    final DjsmorDpjsmActivity activity;

    DjsmorDpjsmSelectTab2Listener(DjsmorDpjsmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.tabHost.setCurrentTab(2);
        activity.setIntent(activity.tab3Intent);
        // The title resource comes from titleResIds[2], the same index as the tab.
        activity.setTitleResource(activity.titleResIds[2]);
        activity.tabButton1.setBackgroundResource(R.drawable.tabhost_normal);
        activity.tabButton2.setBackgroundResource(R.drawable.tabhost_normal);
        // Only tabButton3 is drawn pressed, and the other three are set to normal, so exactly one
        // button is highlighted.
        activity.tabButton3.setBackgroundResource(R.drawable.tabhost_pressed);
        activity.tabButton4.setBackgroundResource(R.drawable.tabhost_normal);
        // confirmSaveMode is reset on each switch, so it starts false on the new tab.
        activity.confirmSaveMode = false;
    }
}
