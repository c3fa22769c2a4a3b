package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class EmpDataDismissListener implements DialogInterface.OnCancelListener {
    final UpdateEmpDataActivity activity;

    EmpDataDismissListener(UpdateEmpDataActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }
}
