/*
 * Despite its name, this listens for cancellation rather than dismissal, and finishes
 * UpdateEmpDataActivity when the dialog is cancelled.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class EmpDataDismissListener implements DialogInterface.OnCancelListener {
    final UpdateEmpDataActivity activity;

    EmpDataDismissListener(UpdateEmpDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }
}
