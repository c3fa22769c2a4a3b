/*
 * Passes a refresh click to ScanPsjActivity.triggerScan() and adds no checks of its own.
 */
package com.mirevik.android.dc.activity.scan;

import android.view.View;

/**
 * 配送签收扫描刷新按钮击事件监听.
 */
final class ScanPsjRefreshClickListener implements View.OnClickListener {

    final ScanPsjActivity activity;

    ScanPsjRefreshClickListener(final ScanPsjActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.triggerScan();
    }
}
