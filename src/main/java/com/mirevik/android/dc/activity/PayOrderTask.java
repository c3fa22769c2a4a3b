/*
 * Builds the order string from the activity's orderNo and totalFee, runs AliPay.pay off the main
 * thread, and posts the returned text to the activity's handler as a message with what set to 6.
 */
package com.mirevik.android.dc.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

/**
 * 按服务器生成的订单号支付，结果与客户端支付一样交给 PayResultHandler。
 */
final class PayOrderTask extends AsyncTask<Void, Void, String> {

	final Payorderlist activity;

	private PayOrderTask(Payorderlist payorderlist) {
		activity = payorderlist;
	}

	/**
	 * The byte argument is ignored; this constructor only gives the package access to the private
	 * one.
	 */
	PayOrderTask(Payorderlist payorderlist, byte b) {
		this(payorderlist);
	}

	@Override
	protected final String doInBackground(Void... params) {
		String orderInfo = "out_trade_no=\"" + activity.orderNo + "\"&total_fee=\"" + activity.totalFee + "\"";
		return new AliPay(activity, activity.handler).pay(orderInfo);
	}

	@Override
	protected final void onPostExecute(String result) {
		Message msg = new Message();
		msg.what = 6;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
