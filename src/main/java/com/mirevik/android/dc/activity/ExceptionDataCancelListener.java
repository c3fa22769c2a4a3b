/*
 * Finishes the UpdateExceptionDataActivity held by the owning ExceptionDataUpdateCallback when the
 * result dialog is cancelled, for example with the Back key.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class ExceptionDataCancelListener implements DialogInterface.OnCancelListener {
    final ExceptionDataUpdateCallback owner;

    ExceptionDataCancelListener(ExceptionDataUpdateCallback exceptionDataUpdateCallback) {
        owner = exceptionDataUpdateCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        owner.activity.finish();
    }
}
