/*
 * Starts the payment method chosen from the list: row 0 calls Payorderlist.startPayment, row 1
 * opens the web payment page for the order, and row 2 runs PayOrderTask.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PayListItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final Payorderlist activity;
	private final String paramValue;

	/**
	 * Any other row does nothing, and only one branch can match a given position.
	 */
	public final void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
		if(position == 0){
			Payorderlist.startPayment(activity, paramValue);
		}
		if(position == 1){
			Intent intent = new Intent(activity.context, PayWeb.class);
			// orderNo comes from OrderInfoLoadHandler, so before the order details load it is
			// still unset.
			intent.putExtra("orderNumber", activity.orderNo);
			activity.startActivity(intent);
		}
		if(position == 2){
			(new PayOrderTask(activity, (byte)0)).execute(new Void[0]);
		}
	}

	PayListItemClickListener(Payorderlist payorderlist, String param) {
		super();
		activity = payorderlist;
		paramValue = param;
	}
}
