/*
 * Dialog click handler that only clears the checked state of the ZdsmorCdjsmActivity's
 * firstTabRadio. The tab, the Intent and the title are left unchanged.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ZdsmorCdjsmUncheckFirstListener implements OnClickListener {

    final ZdsmorCdjsmActivity activity;

    ZdsmorCdjsmUncheckFirstListener(ZdsmorCdjsmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.firstTabRadio.setChecked(false);
    }

}
