/*
 * Empties the bill number and signer fields of ScanPsjActivity. Each field is checked for null
 * first, so a layout that lacks one of them is still cleared.
 */
package com.mirevik.android.dc.activity.scan;

import android.view.View;

/**
 * 配送签收清除按钮击事件监听.
 */
final class ScanPsjClearClickListener implements View.OnClickListener {

    final ScanPsjActivity activity;

    ScanPsjClearClickListener(final ScanPsjActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (activity.scanHawbLayout != null) {
            activity.scanHawbLayout.setText("");
        }
        if (activity.signPersonLayout != null) {
            activity.signPersonLayout.setText("");
        }
    }
}
