/*
 * Turns the result of the employee data upload into a message dialog on UpdateEmpDataActivity. The
 * close button and cancelling the dialog both finish the activity, so the screen ends whichever
 * way the user leaves the dialog.
 */
package com.mirevik.android.dc.activity;

import android.app.AlertDialog;
import android.app.Dialog;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.task.UploadResultCallback;

final class EmpDataUpdateCallback implements UploadResultCallback {
    final UpdateEmpDataActivity activity;

    EmpDataUpdateCallback(UpdateEmpDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUploadResult(int result) {
        // Any result other than exactly 1 shows the failure message. For example, 0 and 2 both
        // count as failure.
        int msgId = R.string.message_update_emp_data_fail;
        if (result == 1) {
            msgId = R.string.message_update_emp_data_success;
        }

        Dialog dialog = new AlertDialog.Builder(activity)
                .setMessage(msgId)
                .setPositiveButton(R.string.button_close, new EmpDataOkListener(this)).create();
        dialog.setOnCancelListener(new EmpDataCancelListener(this));
        dialog.show();
    }
}
