package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mirevik.android.dc.model.BillNew;

final class OrderItemClickListener implements AdapterView.OnItemClickListener
{

	final OrderListActivity activity;

	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		Intent intent = new Intent(activity.context, NewBillActivity.class);
		intent.putExtra("bill", true);
		intent.putExtra("orderId", ((BillNew)activity.bills.get(i)).getOrderId());
		intent.putExtra("sender", ((BillNew)activity.bills.get(i)).getSender());
		intent.putExtra("senderPhone", ((BillNew)activity.bills.get(i)).getSenderPhone());
		intent.putExtra("senderAddr", ((BillNew)activity.bills.get(i)).getSenderAddr());
		intent.putExtra("receiver", ((BillNew)activity.bills.get(i)).getReceiver());
		intent.putExtra("receiverPhone", ((BillNew)activity.bills.get(i)).getReceiverPhone());
		intent.putExtra("receiverAddr", ((BillNew)activity.bills.get(i)).getReceiverAddr());
		intent.putExtra("hawb", ((BillNew)activity.bills.get(i)).getBillId());
		activity.startActivity(intent);
		activity.finish();
	}

	OrderItemClickListener(OrderListActivity orderlistactivity) {
		super();
		activity = orderlistactivity;
	}
}
