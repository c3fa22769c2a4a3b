/*
 * Dialog click handler that moves the DjsmorDpjsmActivity to its tab at index 3 and brings the
 * rest of the tab state into line with it: the activity's Intent, its title and the four button
 * backgrounds.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.mirevik.android.dc.R;

final class DjsmorDpjsmSelectTab3Listener implements OnClickListener {

    final DjsmorDpjsmActivity activity;

    DjsmorDpjsmSelectTab3Listener(DjsmorDpjsmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.tabHost.setCurrentTab(3);
        activity.setIntent(activity.tab4Intent);
        // titleResIds needs at least four entries for this index.
        activity.setTitleResource(activity.titleResIds[3]);
        activity.tabButton1.setBackgroundResource(R.drawable.tabhost_normal);
        activity.tabButton2.setBackgroundResource(R.drawable.tabhost_normal);
        activity.tabButton3.setBackgroundResource(R.drawable.tabhost_normal);
        // Only tabButton4 is drawn pressed, and the other three are set to normal, so exactly one
        // button is highlighted.
        activity.tabButton4.setBackgroundResource(R.drawable.tabhost_pressed);
        // confirmSaveMode is reset on each switch, so it starts false on the new tab.
        activity.confirmSaveMode = false;
    }
}
