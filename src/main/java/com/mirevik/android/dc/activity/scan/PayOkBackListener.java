/*
 * Dialog click handler that ignores which button was pressed and always calls
 * PayOkActivity.showExitDialog().
 */
package com.mirevik.android.dc.activity.scan;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class PayOkBackListener implements OnClickListener {

    final PayOkActivity activity;

    PayOkBackListener(PayOkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showExitDialog();
    }
}
