package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class EmpDataCancelListener implements DialogInterface.OnCancelListener {
    final EmpDataUpdateCallback owner;

    EmpDataCancelListener(EmpDataUpdateCallback empDataUpdateCallback) {
        owner = empDataUpdateCallback;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        owner.activity.finish();
    }
}
