/*
 * Row-click handler for the scan record table that opens ScanBillListActivity with the row's
 * operation as title and two bill lists, uploaded and not uploaded, taken from billsByStatus,
 * which ScanLoadTask fills.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 扫描记录表行点击，打开该扫描类型的单号列表。
 */
final class ScanItemClickListener implements AdapterView.OnItemClickListener {

	final QueryScanActivity activity;

	ScanItemClickListener(QueryScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> row = activity.scanTable.getContent(position);
		Intent intent = new Intent(activity, ScanBillListActivity.class);
		intent.putExtra("title", (String) row.get("operation"));
		// 第n行对应键2n(已上传)和2n+1(未上传)
		intent.putStringArrayListExtra("is_upload_bill_list", new ArrayList<String>(activity.billsByStatus.get(2 * position)));
		// Row 1, for example, reads keys 2 and 3. Both keys must exist for every row, because a
		// missing list makes the ArrayList copy throw. The copy is needed because the extra must
		// be an ArrayList.
		intent.putStringArrayListExtra("not_upload_bill_list", new ArrayList<String>(activity.billsByStatus.get(2 * position + 1)));
		activity.startActivity(intent);
	}

}
