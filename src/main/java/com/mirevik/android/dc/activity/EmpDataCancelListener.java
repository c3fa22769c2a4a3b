/*
 * Finishes the UpdateEmpDataActivity held by the owning EmpDataUpdateCallback when the result
 * dialog is cancelled, for example with the Back key.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class EmpDataCancelListener implements DialogInterface.OnCancelListener {
    final EmpDataUpdateCallback owner;

    EmpDataCancelListener(EmpDataUpdateCallback empDataUpdateCallback) {
        owner = empDataUpdateCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        owner.activity.finish();
    }
}
