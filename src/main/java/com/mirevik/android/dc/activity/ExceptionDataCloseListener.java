/*
 * Dialog button handler that finishes UpdateExceptionDataActivity. It ignores which button was
 * pressed, so every attached button closes the screen the same way.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class ExceptionDataCloseListener implements DialogInterface.OnClickListener {
    final UpdateExceptionDataActivity activity;

    ExceptionDataCloseListener(UpdateExceptionDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
