/*
 * Close-button handler for the result dialog of EmpDataUpdateCallback. It reaches the activity
 * through the owner's activity field and finishes it.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class EmpDataOkListener implements DialogInterface.OnClickListener {
    final EmpDataUpdateCallback owner;

    EmpDataOkListener(EmpDataUpdateCallback empDataUpdateCallback) {
        owner = empDataUpdateCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        owner.activity.finish();
    }
}
