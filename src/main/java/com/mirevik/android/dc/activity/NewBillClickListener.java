/*
 * Routes clicks on two rows of NewBillActivity to picker screens started for a result, telling the
 * rows apart by view identity. Request code 2 marks the destination picker and 99 the child-bill
 * scanner, so the activity's result handling must use the same codes.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.view.View;

final class NewBillClickListener implements View.OnClickListener {
	final NewBillActivity activity;
	
	NewBillClickListener(NewBillActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent;
		
		// Clicks from any other view fall through both branches and do nothing.
		if(view == this.activity.destinationLayout) {
			intent = new Intent(this.activity, SelectDestinationActivity.class);
			this.activity.startActivityForResult(intent, 2);
		} else if(view == this.activity.childBillLayout) {
			intent = new Intent(this.activity, ScanChildBillActivity.class);
			// ScanChildBillActivity reads this extra to prefill its table with the bills already
			// entered.
			intent.putExtra("child_bill", this.activity.childBillLayout.getValue());
			this.activity.startActivityForResult(intent, 99);
		}
	}
}
