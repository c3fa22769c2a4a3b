/*
 * Dialog click handler that only clears the checked state of the ZdsmorCdjsmActivity's
 * secondTabRadio. The tab, the Intent and the title are left unchanged.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ZdsmorCdjsmUncheckSecondListener implements OnClickListener {

    final ZdsmorCdjsmActivity activity;

    ZdsmorCdjsmUncheckSecondListener(ZdsmorCdjsmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.secondTabRadio.setChecked(false);
    }

}
