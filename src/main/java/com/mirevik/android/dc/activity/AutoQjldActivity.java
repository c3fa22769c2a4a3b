/*
 * Shows a list screen filled from an asynchronous bill request keyed by the logged-in user's code.
 * onCreate starts GetBillAsyncTask with AutoQjldBillCallback as its listener, and
 * BillItemClickListener handles taps on the rows. Both helpers are given this activity, and items
 * and listView are package-visible fields, so classes in this package can reach them.
 */
package com.mirevik.android.dc.activity;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.response.CustomerBills;
import com.mirevik.android.dc.task.BillCallback;
import com.mirevik.android.dc.task.BillRequest;
import com.mirevik.android.dc.task.GetBillAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoQjldActivity extends BaseActivity {
	
	ArrayList<CustomerBills> items;
	ListView listView;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_autoquerybill);
		
		hideSaveButton();
		
		// Both fields are assigned before the task is executed, so they already hold values
		// whenever the task reports back.
		items = new ArrayList<CustomerBills>();
		listView = (ListView) findViewById(R.id.auto_query_newbill);
		
		String userCode = currentUser.getUserCode();
		//执行异步请求
		GetBillAsyncTask task = new GetBillAsyncTask(this, taskListener);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("employeeCode", userCode);
		task.execute(new BillRequest[] { new BillRequest(
				"http://dispatch.example:7070/msd/phone/findDispatchSmsByEmpCode.action", params) });
		listView.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * Instance initializers run when the activity object is constructed, before onCreate. So this
	 * listener and taskListener already exist when onCreate uses them, even though they are
	 * declared below it.
	 */
	public AdapterView.OnItemClickListener itemClickListener = new BillItemClickListener(this);
	
	private BillCallback taskListener = new AutoQjldBillCallback(this);
	
}
