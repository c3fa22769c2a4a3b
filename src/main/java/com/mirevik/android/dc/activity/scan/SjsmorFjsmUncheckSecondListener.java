/*
 * Handles a dialog button by setting only secondTabRadio of SjsmorFjsmActivity to unchecked; the
 * tab, intent and title stay unchanged.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;

final class SjsmorFjsmUncheckSecondListener implements DialogInterface.OnClickListener {

    final SjsmorFjsmActivity activity;

    SjsmorFjsmUncheckSecondListener(final SjsmorFjsmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.secondTabRadio.setChecked(false);
    }
}
