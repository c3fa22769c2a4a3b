/*
 * Click handler for the dialog button of UpdateDestDataActivity. Any button it is attached to
 * finishes that activity, whichever value `which` has.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class DestDataCloseListener implements DialogInterface.OnClickListener {
    final UpdateDestDataActivity activity;

    DestDataCloseListener(UpdateDestDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
