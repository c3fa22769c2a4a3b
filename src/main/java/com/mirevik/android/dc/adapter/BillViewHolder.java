/*
 * Holds the three sender text views of one bill row, so BillAdapter can refill a recycled row
 * without looking them up again.
 */
package com.mirevik.android.dc.adapter;

import android.widget.TextView;

public final class BillViewHolder {
	
	TextView senderView;
	TextView senderPhoneView;
	TextView senderAddrView;
	final BillAdapter adapter;
	
	public BillViewHolder(BillAdapter adapter) {
		this.adapter = adapter;
	}
}
