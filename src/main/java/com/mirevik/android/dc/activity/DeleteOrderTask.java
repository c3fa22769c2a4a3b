/*
 * Deletes the server-side dispatch record for the current order on its own thread, after a bill
 * made from an order is saved. The parsed reply is discarded. Network failures send message 2 and
 * unparsable replies send message 3, and NewBillHandler finishes the activity on either.
 */
package com.mirevik.android.dc.activity;

import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.response.NoopHandler;
import com.mirevik.android.dc.response.SuccessFlagHandler;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

final class DeleteOrderTask extends Thread
{

	final NewBillActivity activity;

	DeleteOrderTask(NewBillActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The activity's orderId is read from this worker thread, so it must be set before the task
	 * starts.
	 */
	public final void run() {
		try {
			java.util.Map params = new HashMap();
			params.put("data_digest", "deleteDispatchSms");
			params.put("orderId", activity.orderId);
			String responseStr = HttpUtil.post("http://server.example:7070/service/phone/deleteByOrderId.action", params);
			SuccessFlagHandler handler = new SuccessFlagHandler(new NoopHandler());
			// the result goes to NewBillHandler from OrderReceiptTask alone, so the next screen opens once
			handler.handle(activity, responseStr);
		} catch (ClientProtocolException e) {
			activity.handler.sendEmptyMessage(2);
			e.printStackTrace();
		} catch (IOException e) {
			activity.handler.sendEmptyMessage(2);
			e.printStackTrace();
		} catch (JSONException e) {
			activity.handler.sendEmptyMessage(3);
			e.printStackTrace();
		}
		// No Runnable was given to the constructor, so this call does nothing.
		super.run();
	}
}
