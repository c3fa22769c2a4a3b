/*
 * Stores every bill in the handover table. An empty table is refused. Otherwise Scan records are
 * built and written through the activity; on success the widget is told to update, the table and
 * count display are emptied, and a count of 0 is broadcast.
 */
package com.mirevik.android.dc.activity.scan;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.Scan;
import com.mirevik.android.dc.widgetprovider.WidgetProviderBig;

import java.util.List;

/**
 * 交接扫描保存按钮击事件监听.
 */
final class ScanSaveClickListener implements View.OnClickListener {

    final ScanActivity activity;

    ScanSaveClickListener(final ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (activity.billTable.getContentCount() == 0) {
            Toast.makeText(activity, R.string.message_no_scan, Toast.LENGTH_SHORT)
                 .show();
            return;
        }

        final List<Scan> scans = activity.buildScans();
        // On a failed write the table is left untouched, so the same scans can be saved again.
        if (!activity.saveScans(scans)) {
            Toast.makeText(activity, R.string.message_db_error,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // 更新widget
        final Intent intent = new Intent(WidgetProviderBig.ACTION_UPDATE).setPackage(activity.getPackageName());
        // setPackage limits delivery of the update to this app's own package.
        activity.sendBroadcast(intent);

        Toast.makeText(activity, R.string.message_save_scan_success,
                Toast.LENGTH_SHORT).show();
        activity.billTable.clearContent();
        activity.countView.setText("0");
        activity.billTable.refresh();
        
        // 清空计数
        activity.countIntent.putExtra("count", 0);
        // Count receivers such as SjsmorFjsmCountReceiver treat a count of 0 as nothing pending
        // and clear pendingSave.
        activity.sendBroadcast(activity.countIntent);
    }
}
