/*
 * Returns the scanned child bill numbers to the calling screen as one comma-separated string plus
 * their count, then closes the scan screen.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.view.View;

final class SaveChildBillClickListener implements View.OnClickListener {
	final ScanChildBillActivity activity;

	SaveChildBillClickListener(ScanChildBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 子单号以逗号连接后返回新单界面
		int count = activity.billTable.getContentCount();
		StringBuilder childBill = new StringBuilder();
		for (int i = 0; i < count; i++) {
			// A comma goes before each entry but the first, so rows A, B, C give "A,B,C", and no
			// rows give an empty string with a count of "0".
			if (i > 0) {
				childBill.append(',');
			}
			childBill.append(activity.billTable.getContent(i).get("key"));
		}
		Intent intent = new Intent();
		intent.putExtra("child_bill", childBill.toString());
		intent.putExtra("child_bill_counts", String.valueOf(count));
		activity.setResult(ScanChildBillActivity.RESULT_OK, intent);
		activity.finish();
	}
}
