/*
 * Passes a click on the self-pickup confirm button to ScanZcqsActivity.performAction(), which
 * holds all of the confirm logic.
 */
package com.mirevik.android.dc.activity.scan;

import android.view.View;

/**
 * 自取签收扫描确认按钮击事件监听.
 */
final class ScanZcqsActionClickListener implements View.OnClickListener {

    final ScanZcqsActivity activity;

    ScanZcqsActionClickListener(final ScanZcqsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.performAction();
    }
}
