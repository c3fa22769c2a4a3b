/*
 * Dialog click handler that only clears the checked state of the DjsmorDpjsmActivity's tabButton2.
 * The current tab, the Intent and the title are left unchanged.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DjsmorDpjsmUncheckTab1Listener implements OnClickListener {

    final DjsmorDpjsmActivity activity;

    DjsmorDpjsmUncheckTab1Listener(DjsmorDpjsmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.tabButton2.setChecked(false);
    }

}
