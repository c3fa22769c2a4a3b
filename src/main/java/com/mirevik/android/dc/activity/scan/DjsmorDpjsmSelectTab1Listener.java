/*
 * Dialog click handler that moves the DjsmorDpjsmActivity to its tab at index 1 and brings the
 * rest of the tab state into line with it: the activity's Intent, its title and the four button
 * backgrounds.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.mirevik.android.dc.R;

final class DjsmorDpjsmSelectTab1Listener implements OnClickListener {

    final DjsmorDpjsmActivity activity;

    DjsmorDpjsmSelectTab1Listener(DjsmorDpjsmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.tabHost.setCurrentTab(1);
        // The Intent and the title come from the same slot as the tab, index 1, so getIntent() and
        // the header match the shown tab.
        activity.setIntent(activity.tab2Intent);
        activity.setTitleResource(activity.titleResIds[1]);
        activity.tabButton1.setBackgroundResource(R.drawable.tabhost_normal);
        activity.tabButton2.setBackgroundResource(R.drawable.tabhost_pressed);
        activity.tabButton3.setBackgroundResource(R.drawable.tabhost_normal);
        activity.tabButton4.setBackgroundResource(R.drawable.tabhost_normal);
        // confirmSaveMode is reset on each switch, so it starts false on the new tab.
        activity.confirmSaveMode = false;
    }
}
