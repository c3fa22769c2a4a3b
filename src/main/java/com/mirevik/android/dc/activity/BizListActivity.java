/*
 * Builds the business-query menu: ten rows go into items, each a map with an "info" label string
 * and an "img" Integer drawable id. The rows are shown through BizListAdapter, and
 * BizListItemClickListener reacts to taps. Both helpers receive this activity, and items and
 * currentItem are package-visible, so classes in this package can read the row list. The list
 * order here is the on-screen position order.
 */
package com.mirevik.android.dc.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BizListActivity extends BaseActivity {
	private ListView listView;
	List<Map<String, Object>> items = null;
	Map<String, Object> currentItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bizlist);
		setTitleResource(R.string.tab_title_business_inquiries);
		
		listView=(ListView)findViewById(R.id.bizListview);
		
		// Every row gets a fresh HashMap. Reusing one map would make all ten entries the same
		// object, so every row would show the last label and image.
		items = new ArrayList<Map<String, Object>>();
		currentItem = new HashMap<String, Object>();
		currentItem.put("info", "取派件查询");
		currentItem.put("img", R.drawable.ywcx_button1);
		items.add(currentItem);
		currentItem = new HashMap<String, Object>();
		currentItem.put("info", "派件签收查询");
		currentItem.put("img", R.drawable.ywcx_button1);
		items.add(currentItem);
		currentItem = new HashMap<String, Object>();
		currentItem.put("info", "扫描记录查询");
		currentItem.put("img", R.drawable.ywcx_button2);
		items.add(currentItem);
		currentItem = new HashMap<String, Object>();
		currentItem.put("info", "快件跟踪");
		currentItem.put("img", R.drawable.ywcx_button3);
		items.add(currentItem);
		currentItem = new HashMap<String, Object>();
		currentItem.put("info", "运单信息查询");
		currentItem.put("img", R.drawable.ywcx_button4);
		items.add(currentItem);
		currentItem = new HashMap<String, Object>();
		currentItem.put("info", "附近的快递员");
		currentItem.put("img", R.drawable.ywcx_button5);
		items.add(currentItem);
		currentItem = new HashMap<String, Object>();
		currentItem.put("info", "派送信息查询");
		currentItem.put("img", R.drawable.ywcx_button6);
		items.add(currentItem);
		currentItem = new HashMap<String, Object>();
		currentItem.put("info", "异常信息查询");
		currentItem.put("img", R.drawable.ywcx_button7);
		items.add(currentItem);
		currentItem = new HashMap<String, Object>();
		currentItem.put("info", "香港加收费查询");
		currentItem.put("img", R.drawable.ywcx_button8);
		items.add(currentItem);
		currentItem = new HashMap<String, Object>();
		currentItem.put("info", "取件录单订单查询");
		currentItem.put("img", R.drawable.ywcx_button8);
		items.add(currentItem);
		
		// items is fully filled before the adapter is created and attached to the list.
		adapter = new BizListAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BizListItemClickListener(this));
		hideSaveButton();
		
	}

	/**
	 * Package-visible and assigned only in onCreate, so it is null until then.
	 */
	BizListAdapter adapter;
}
