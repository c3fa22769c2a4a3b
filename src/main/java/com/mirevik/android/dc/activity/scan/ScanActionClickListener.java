/*
 * Passes a click on the handover confirm button to ScanActivity.performAction(), which holds all
 * of the confirm logic.
 */
package com.mirevik.android.dc.activity.scan;

import android.view.View;

/**
 * 交接扫描确认按钮击事件监听.
 */
final class ScanActionClickListener implements View.OnClickListener {

    final ScanActivity activity;

    ScanActionClickListener(final ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.performAction();
    }
}
