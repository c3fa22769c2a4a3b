/*
 * Adapts a list of BillNew records to list rows showing sender name, phone and address. Row views
 * are reused through a BillViewHolder stored as each row view's tag. A null list is replaced by an
 * empty one, so the count is 0 instead of a NullPointerException. A non-null list is kept by
 * reference, so changes made through the caller's list are seen by later calls.
 */
package com.mirevik.android.dc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.BillNew;

import java.util.ArrayList;
import java.util.List;

public final class BillAdapter extends BaseAdapter {

	private Context context;
	private List<BillNew> bills;

	@Override
	public final int getCount() {
		return bills.size();
	}

	public BillAdapter(Context context,
			List<BillNew> bills) {
		this.context = context;
		if (bills == null) {
			this.bills = new ArrayList<BillNew>();
		} else {
			this.bills = bills;
		}
	}

	@Override
	public final Object getItem(int position) {
		return bills.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are plain positions, so they do not stay with a bill when the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		BillViewHolder holder = null;

		// A row is inflated only when the list view offers no recycled view. The holder caches the
		// three text views, so recycled rows skip findViewById.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);

			convertView = inflater.inflate(R.layout.billlist_item, null);
			holder = new BillViewHolder(this);
			holder.senderView = (TextView) convertView
					.findViewById(R.id.sender);
			holder.senderPhoneView = (TextView) convertView
					.findViewById(R.id.sender_phone);
			holder.senderAddrView = (TextView) convertView
					.findViewById(R.id.sender_addr);

			convertView.setTag(holder);
		} else {
			holder = (BillViewHolder) convertView.getTag();
		}
		// All three texts are set on every call, because a recycled row still shows the previous
		// bill's values.
		holder.senderView.setText(bills.get(position).getSender());
		holder.senderPhoneView.setText(bills.get(position).getSenderPhone());
		holder.senderAddrView.setText(bills.get(position).getSenderAddr());
		return convertView;
	}

}
