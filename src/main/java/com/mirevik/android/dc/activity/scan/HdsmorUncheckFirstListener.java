/*
 * Dialog click handler that only clears the checked state of the HdsmorHdczActivity's tabButton1.
 * The shown tab is not changed.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class HdsmorUncheckFirstListener implements OnClickListener {

    final HdsmorHdczActivity activity;

    HdsmorUncheckFirstListener(HdsmorHdczActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.tabButton1.setChecked(false);
    }

}
