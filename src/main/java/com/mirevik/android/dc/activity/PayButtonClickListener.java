/*
 * Checks that a month count was entered and then opens the payment order screen, passing the count
 * and the computed total as strings.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mirevik.android.dc.R;

final class PayButtonClickListener
	implements android.view.View.OnClickListener
{

	final PayInfoActivity activity;

	public final void onClick(View view) {
	
		// An empty month field stops here with a toast, so Payorderlist never receives an empty
		// quantity.
		if("".equals(activity.payMonthEdit.getText().toString())){
			Toast.makeText(activity.context, R.string.paycenter_message_info, 0).show();
			return;
		}
		Intent intent = new Intent(activity.context, Payorderlist.class);
		intent.putExtra("quantity", activity.payMonthEdit.getText().toString());
		// The total is taken as displayed, already formatted by PriceTextWatcher.
		intent.putExtra("totalFee", activity.payTotalView.getText().toString());
		activity.startActivity(intent);
	}

	PayButtonClickListener(PayInfoActivity payinfoactivity) {
		super();
		activity = payinfoactivity;
	}
}
