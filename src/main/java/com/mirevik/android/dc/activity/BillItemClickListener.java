/*
 * Opens the order list for a clicked customer row in AutoQjldActivity. The click position picks an
 * entry from the activity's items list, and that entry's orders go to OrderListActivity inside a
 * bundle. The calling activity then finishes, so it is gone from the back stack.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mirevik.android.dc.model.BillNew;
import com.mirevik.android.dc.response.CustomerBills;

import java.io.Serializable;
import java.util.List;

final class BillItemClickListener implements AdapterView.OnItemClickListener {
	final AutoQjldActivity activity;
	
	BillItemClickListener(AutoQjldActivity activity) {
		this.activity = activity;
	}

    /** Called when an item in the table is clicked */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes activity.items directly, so the table rows must stay in the same
		// order as that list.
		CustomerBills custbill=this.activity.items.get(position);
		List<BillNew> bills = custbill.getOrders();
		Intent data=new Intent(this.activity,OrderListActivity.class);
		Bundle bundle=new Bundle();  
		// The cast succeeds only if the runtime list from getOrders implements Serializable. The
		// receiver must read extra "newbills", then key "bills" inside that bundle.
		bundle.putSerializable("bills", (Serializable) bills);  
		data.putExtra("newbills",bundle);   
		
		activity.startActivity(data);
		this.activity.finish();
	}
}
