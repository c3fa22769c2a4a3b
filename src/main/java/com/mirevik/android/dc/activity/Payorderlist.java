/*
 * Order confirmation screen. onCreate reads quantity and totalFee from the launching intent, wires
 * the payment list, and starts GetOrderInfoAsyncTask against the pay server with an
 * OrderInfoLoadHandler for this activity. The package-visible fields are shared with helpers:
 * PayOrderTask reads orderNo, totalFee and handler directly. startPayment runs the client payment
 * on a new AlipayPayThread.
 */
package com.mirevik.android.dc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.serial.Utils;
import com.mirevik.android.dc.task.GetOrderInfoAsyncTask;
import com.mirevik.android.dc.task.OrderInfoRequest;

import java.util.HashMap;

/**
 * 订单确认：显示支付服务器生成的订单，并列出三种支付方式。
 */
public class Payorderlist extends BaseActivity {

	Context context;

	String quantity;// 支付月数
	String totalFee;// 支付金额

	String orderNo;
	String nowDate;
	String overDate;

	TextView orderNumberView;
	TextView startDateView;
	TextView endDateView;

	/**
	 * Created during field initialization, so it already exists in onCreate and before any task
	 * posts to it.
	 */
	Handler handler = new PayResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideSaveButton();
		setTitleResource(R.string.payorderlist_title);
		setContentView(R.layout.payorderlist);
		context = this;

		Intent intent = getIntent();
		quantity = intent.getStringExtra("quantity");
		totalFee = intent.getStringExtra("totalFee");

		orderNumberView = (TextView) findViewById(R.id.order_number);
		startDateView = (TextView) findViewById(R.id.start_date);
		endDateView = (TextView) findViewById(R.id.end_date);

		ListView payList = (ListView) findViewById(R.id.pay_list);
		// The listener receives the quantity and fee as a quoted form string; quantity 3 and fee
		// 30 give quantity="3"&total_fee="30".
		payList.setOnItemClickListener(new PayListItemClickListener(this,
				"quantity=\"" + quantity + "\"&total_fee=\"" + totalFee + "\""));

		GetOrderInfoAsyncTask getOrderInfoTask = new GetOrderInfoAsyncTask(
				this, new OrderInfoLoadHandler(this));
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("imei", Utils.getImei(context));
		parameters.put("quantity", quantity);
		parameters.put("totalFee", totalFee);
		OrderInfoRequest request = new OrderInfoRequest(
				"http://pay.example:8010/Pay/getOrderInfo.action", parameters);
		getOrderInfoTask.execute(new OrderInfoRequest[] { request });
	}

	/* 通过支付宝客户端支付 */
	static void startPayment(Payorderlist activity, String orderInfo) {
		new AlipayPayThread(activity, orderInfo).start();
	}
}
