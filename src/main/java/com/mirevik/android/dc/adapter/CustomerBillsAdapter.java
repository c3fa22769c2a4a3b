/*
 * Adapts CustomerBills records to rows showing the customer name and an order count. Row views are
 * reused through a CustomerBillsViewHolder kept in each view's tag. A null list becomes an empty
 * one, giving a count of 0. A non-null list is kept by reference, so changes made through the
 * caller's list are seen by later calls.
 */
package com.mirevik.android.dc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.response.CustomerBills;

import java.util.ArrayList;
import java.util.List;

public final class CustomerBillsAdapter extends BaseAdapter {

	private Context context;
	private List<CustomerBills> customers;

	@Override
	public final int getCount() {
		return customers.size();
	}

	public CustomerBillsAdapter(Context context,
			List<CustomerBills> customers) {
		this.context = context;
		if (customers == null) {
			this.customers = new ArrayList<CustomerBills>();
		} else {
			this.customers = customers;
		}
	}

	@Override
	public final Object getItem(int position) {
		return customers.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, not stable per customer.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CustomerBillsViewHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);

			convertView = inflater.inflate(R.layout.newbill_list_item, null);
			holder = new CustomerBillsViewHolder(this);
			holder.custName = (TextView) convertView
					.findViewById(R.id.cust_name);
			
			holder.count = (TextView) convertView
					.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			// Recycled rows keep the holder set when they were first inflated.
			holder = (CustomerBillsViewHolder) convertView.getTag();
		}
		
		holder.custName.setText(customers.get(position).getCustName());
		// The count is the size of the customer's order list in parentheses, e.g. three orders
		// show "(3)". getOrders must therefore not return null.
		holder.count.setText("("+customers.get(position).getOrders().size()+")");
		
		return convertView;
	}

}
