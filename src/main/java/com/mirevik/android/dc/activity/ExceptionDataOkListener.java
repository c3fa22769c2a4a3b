/*
 * Close-button handler for the dialog built by ExceptionDataUpdateCallback. It reaches
 * UpdateExceptionDataActivity through the owner's activity field and finishes it.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class ExceptionDataOkListener implements DialogInterface.OnClickListener {
    final ExceptionDataUpdateCallback owner;

    ExceptionDataOkListener(ExceptionDataUpdateCallback exceptionDataUpdateCallback) {
        owner = exceptionDataUpdateCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        owner.activity.finish();
    }
}
