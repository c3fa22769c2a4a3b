/*
 * Passes a refresh click on the handover screen to ScanActivity.triggerScan() and adds no checks
 * of its own.
 */
package com.mirevik.android.dc.activity.scan;

import android.view.View;

/**
 * 交接扫描刷新按钮击事件监听.
 */
final class ScanRefreshClickListener implements View.OnClickListener {

    final ScanActivity activity;

    ScanRefreshClickListener(final ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.triggerScan();
    }
}
