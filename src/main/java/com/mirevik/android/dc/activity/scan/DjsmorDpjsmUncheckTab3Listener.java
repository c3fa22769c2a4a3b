/*
 * Dialog click handler that only clears the checked state of the DjsmorDpjsmActivity's tabButton4.
 * The current tab, the Intent and the title are left unchanged.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DjsmorDpjsmUncheckTab3Listener implements OnClickListener {

    final DjsmorDpjsmActivity activity;

    DjsmorDpjsmUncheckTab3Listener(DjsmorDpjsmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.tabButton4.setChecked(false);
    }

}
