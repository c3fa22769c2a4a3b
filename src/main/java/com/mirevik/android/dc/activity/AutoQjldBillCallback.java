/*
 * Replaces the activity's shared items list with the bills from a successful query and shows them
 * through a new CustomerBillsAdapter.
 */
package com.mirevik.android.dc.activity;

import com.mirevik.android.dc.adapter.CustomerBillsAdapter;
import com.mirevik.android.dc.response.CustomerBills;
import com.mirevik.android.dc.task.BillCallback;

import java.util.List;

final class AutoQjldBillCallback implements BillCallback {
	final AutoQjldActivity activity;

	AutoQjldBillCallback(AutoQjldActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBillResult(int result, List<CustomerBills> bills) {
		// 按客户分组显示订单
		if (result == 1 && bills != null) {
			// Only result 1 with a non-null list reaches this point; clearing first replaces the
			// earlier bills instead of appending to them.
			activity.items.clear();
			activity.items.addAll(bills);
			activity.listView.setAdapter(new CustomerBillsAdapter(activity, activity.items));
		}
	}
}
