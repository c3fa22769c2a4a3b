/*
 * Positive-button handler for the dialog that ScanZcqsPayStatusCallback shows when no payment
 * record exists; a click runs no code beyond the dialog's own dismissal.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;

/**
 * 无付款记录对话框确认监听.
 */
final class PayStatusNotFoundListener implements DialogInterface.OnClickListener {

    final ScanZcqsPayStatusCallback callback;

    PayStatusNotFoundListener(final ScanZcqsPayStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
