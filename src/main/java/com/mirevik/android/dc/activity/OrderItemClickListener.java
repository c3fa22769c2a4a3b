/*
 * Opens the bill entry screen pre-filled from the tapped order and closes the list. The extras
 * carry the sender and receiver details plus the bill number, so NewBillActivity can build a bill
 * from an existing order.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class OrderItemClickListener implements AdapterView.OnItemClickListener
{

	final OrderListActivity activity;

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity.context, NewBillActivity.class);
		// The "bill" flag tells NewBillActivity the screen comes from an order, and orderId
		// identifies it for the later delete and receipt calls.
		intent.putExtra("bill", true);
		// The position indexes bills directly, so the list must stay in the same order as the
		// adapter's rows.
		intent.putExtra("orderId", activity.bills.get(position).getOrderId());
		intent.putExtra("sender", activity.bills.get(position).getSender());
		intent.putExtra("senderPhone", activity.bills.get(position).getSenderPhone());
		intent.putExtra("senderAddr", activity.bills.get(position).getSenderAddr());
		intent.putExtra("receiver", activity.bills.get(position).getReceiver());
		intent.putExtra("receiverPhone", activity.bills.get(position).getReceiverPhone());
		intent.putExtra("receiverAddr", activity.bills.get(position).getReceiverAddr());
		// The bill's id travels under the key "hawb", matching the field the receipt request
		// reads.
		intent.putExtra("hawb", activity.bills.get(position).getBillId());
		activity.startActivity(intent);
		activity.finish();
	}

	OrderItemClickListener(OrderListActivity activity) {
		super();
		this.activity = activity;
	}
}
