/*
 * Runs an Alipay payment on a background thread and hands the raw result string to the activity's
 * handler as message 6, which PayResultHandler turns into a saved order and a toast.
 */
package com.mirevik.android.dc.activity;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

final class AlipayPayThread extends Thread
{

	final Payorderlist activity;
	private final String orderInfo;

	/**
	 * The pay call runs here rather than on the UI thread, and the result reaches the UI only
	 * through the handler message.
	 */
	public final void run() {
		String result = (new AliPay(activity, activity.handler)).pay(orderInfo);
		Message msg = new Message();
		msg.what = 6;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}

	AlipayPayThread(Payorderlist payorderlist, String param) {
		super();
		activity = payorderlist;
		orderInfo = param;
	}
}
