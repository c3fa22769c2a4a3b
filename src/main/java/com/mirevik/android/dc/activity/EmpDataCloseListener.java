/*
 * Dialog button handler that closes UpdateEmpDataActivity. The `which` argument is ignored, so
 * every button it is attached to has the same effect.
 */
package com.mirevik.android.dc.activity;

import android.content.DialogInterface;

final class EmpDataCloseListener implements DialogInterface.OnClickListener {
    final UpdateEmpDataActivity activity;

    EmpDataCloseListener(UpdateEmpDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
