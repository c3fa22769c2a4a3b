/*
 * Dialog click handler that only clears the checked state of the HdsmorHdczActivity's tabButton2.
 * The shown tab is not changed.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class HdsmorUncheckSecondListener implements OnClickListener {

    final HdsmorHdczActivity activity;

    HdsmorUncheckSecondListener(HdsmorHdczActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.tabButton2.setChecked(false);
    }

}
