/*
 * Row-click handler for the count statistics table. It builds uploaded and not-uploaded bill lists
 * for the clicked row from billsByStatus, which StatisticsLoadTask fills. It then opens
 * ScanBillListActivity with the row's operation as title. Row 0 is a total row, so the other rows
 * are shifted by one against the map keys.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 统计表行点击，打开该行对应的单号列表。
 */
final class StatisticsItemClickListener implements AdapterView.OnItemClickListener {

	final StatisticsActivity activity;

	StatisticsItemClickListener(StatisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> row = activity.scanTable.getContent(position);
		ArrayList<String> isUpload = new ArrayList<String>();
		ArrayList<String> notUpload = new ArrayList<String>();
		if (position == 0) {
			// 合计行：所有类型的单号
			isUpload.addAll(activity.billsByStatus.get(0));
			// The total gathers keys 0 to 3, which are the lists that rows 1 and 2 use.
			isUpload.addAll(activity.billsByStatus.get(2));
			notUpload.addAll(activity.billsByStatus.get(1));
			notUpload.addAll(activity.billsByStatus.get(3));
		} else {
			// Row n reads keys 2(n-1) and 2n-1, so row 1 reads keys 0 and 1 and row 2 reads keys 2
			// and 3. A missing key makes addAll throw.
			isUpload.addAll(activity.billsByStatus.get(2 * (position - 1)));
			notUpload.addAll(activity.billsByStatus.get(2 * position - 1));
		}
		Intent intent = new Intent(activity, ScanBillListActivity.class);
		intent.putExtra("title", (String) row.get("operation"));
		intent.putStringArrayListExtra("is_upload_bill_list", isUpload);
		intent.putStringArrayListExtra("not_upload_bill_list", notUpload);
		activity.startActivity(intent);
	}

}
