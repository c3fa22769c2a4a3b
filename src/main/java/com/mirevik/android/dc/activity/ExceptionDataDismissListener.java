/*
 * Listens for cancellation, not dismissal, of the dialog on UpdateExceptionDataActivity, and
 * finishes the activity when the dialog is cancelled, for example with the Back key.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class ExceptionDataDismissListener implements DialogInterface.OnCancelListener {
    final UpdateExceptionDataActivity activity;

    ExceptionDataDismissListener(UpdateExceptionDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }
}
