/*
 * Passes a refresh click on the self-pickup screen to ScanZcqsActivity.triggerScan() and adds no
 * checks of its own.
 */
package com.mirevik.android.dc.activity.scan;

import android.view.View;

/**
 * 自取签收扫描刷新按钮击事件监听.
 */
final class ScanZcqsRefreshClickListener implements View.OnClickListener {

    final ScanZcqsActivity activity;

    ScanZcqsRefreshClickListener(final ScanZcqsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.triggerScan();
    }
}
