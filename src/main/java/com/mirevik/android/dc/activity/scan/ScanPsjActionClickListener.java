/*
 * Passes a click on the delivery-sign confirm button to ScanPsjActivity.performAction(), which
 * holds all of the confirm logic.
 */
package com.mirevik.android.dc.activity.scan;

import android.view.View;

/**
 * 配送签收扫描确认按钮击事件监听.
 */
final class ScanPsjActionClickListener implements View.OnClickListener {

    final ScanPsjActivity activity;

    ScanPsjActionClickListener(final ScanPsjActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.performAction();
    }
}
