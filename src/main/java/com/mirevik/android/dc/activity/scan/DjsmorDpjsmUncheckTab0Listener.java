/*
 * Handles a dialog button by setting only tabButton1 of DjsmorDpjsmActivity to unchecked; the
 * current tab, intent and title are left as they were.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;

final class DjsmorDpjsmUncheckTab0Listener implements DialogInterface.OnClickListener {

    final DjsmorDpjsmActivity activity;

    DjsmorDpjsmUncheckTab0Listener(final DjsmorDpjsmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.tabButton1.setChecked(false);
    }
}
