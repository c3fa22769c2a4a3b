/*
 * Ends UpdateDestDataActivity when its dialog is cancelled, for example with the Back key, so the
 * screen does not stay open without its dialog.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class DestDataCancelListener implements DialogInterface.OnCancelListener {
    final UpdateDestDataActivity activity;

    DestDataCancelListener(UpdateDestDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }
}
