/*
 * Lists orders handed over by the launching screen: the intent must carry a bundle extra newbills
 * holding a serializable list under bills, which BillAdapter shows and OrderItemClickListener
 * handles on tap.
 */
package com.mirevik.android.dc.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.adapter.BillAdapter;
import com.mirevik.android.dc.model.BillNew;

import java.util.List;

public class OrderListActivity extends BaseActivity {

	Context context = this;
	List<BillNew> bills;// 订单

	private ListView billListView;
	private BillAdapter billAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_autoquerybill);
		hideSaveButton();
		Bundle bundle = getIntent().getBundleExtra("newbills");
		// Without the newbills bundle getBundleExtra returns null and this line throws; the cast
		// to a list of BillNew is unchecked.
		bills = (List<BillNew>) bundle.getSerializable("bills");

		// 显示订单
		billListView = (ListView) findViewById(R.id.auto_query_newbill);
		billAdapter = new BillAdapter(context, bills);
		billListView.setAdapter(billAdapter);
		billListView.setOnItemClickListener(itemClickListener);
	}

	private AdapterView.OnItemClickListener itemClickListener = new OrderItemClickListener(this);
}
