/*
 * Receives the order details loaded for the payment screen and copies them both into the
 * activity's fields and onto its labels. PayResultHandler later saves those fields, and the web
 * payment option passes orderNo on.
 */
package com.mirevik.android.dc.activity;

import android.widget.Toast;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.OrderInfoEntity;
import com.mirevik.android.dc.task.OrderInfoCallback;

final class OrderInfoLoadHandler implements OrderInfoCallback
{

	final Payorderlist activity;

	@Override
	public final void onOrderInfoResult(int result, OrderInfoEntity orderinfoentity) {
		// Result codes other than 1 are ignored, so the fields keep their earlier values.
		if(result == 1){
			if (orderinfoentity == null) {
				// A successful call that returns no entity only shows a toast, and orderNo stays
				// unset.
				Toast.makeText(activity, R.string.message_get_payinof, 0).show();
			} else {
				activity.orderNo = orderinfoentity.getOutTradeNo();
				activity.nowDate = orderinfoentity.getNowDate();
				activity.overDate = orderinfoentity.getOverDate();
				activity.orderNumberView.setText(activity.orderNo);
				activity.startDateView.setText(activity.nowDate);
				activity.endDateView.setText(activity.overDate);
			}
		}
	}

	OrderInfoLoadHandler(Payorderlist payorderlist) {
		super();
		activity = payorderlist;
	}
}
