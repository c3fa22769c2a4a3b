/*
 * Caches the name and count text views of one customer row, so CustomerBillsAdapter can refill a
 * recycled row without looking them up again.
 */
package com.mirevik.android.dc.adapter;

import android.widget.TextView;

public final class CustomerBillsViewHolder {
	
	TextView custName;
	TextView count;
	final CustomerBillsAdapter adapter;
	
	public CustomerBillsViewHolder(CustomerBillsAdapter adapter) {
		this.adapter = adapter;
	}
}
