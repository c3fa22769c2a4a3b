/*
 * Sends the filled bill form as an order receipt on a background thread and reports the outcome to
 * NewBillHandler. The reply's code is wrapped in message 1, network errors become message 2 and
 * JSON errors become message 3. It is started together with DeleteOrderTask, and only this task's
 * result decides which screen follows.
 */
package com.mirevik.android.dc.activity;

import android.os.Bundle;
import android.os.Message;

import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.response.NoopHandler;
import com.mirevik.android.dc.response.SuccessFlagHandler;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

final class OrderReceiptTask extends Thread
{

	final NewBillActivity activity;

	OrderReceiptTask(NewBillActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		try {
			java.util.Map params = new HashMap();
			// Each value is read from the form's widgets on this worker thread, so the form must
			// not change while the request is being built.
			params.put("orderId", activity.orderCodeLayout.getText());
			params.put("billNo", activity.hawbLayout.getText());
			params.put("weight", activity.weightLayout.getText());
			params.put("totalFee", activity.freightLayout.getText());
			params.put("payType", activity.paymentTypeLayout.getText());
			params.put("piece", activity.pieceLayout.getText());
			params.put("goodsType", activity.goodsTypeLayout.getText());
			params.put("goodsFee", activity.agencyReceiptLayout.getText());
			params.put("deliveryType", activity.deliveryTypeLayout.getText());
			params.put("data_digest", "orderReceipt");
			String responseStr = HttpUtil.post("http://server.example:7070/service/phone/orderReceipt.action", params);
			SuccessFlagHandler handler = new SuccessFlagHandler(new NoopHandler());
			// The handler parses the reply and returns a status code, and NewBillHandler moves on
			// to the next screen only when that code is 1.
			int code = handler.handle(activity, responseStr);
			// The code travels in the Bundle under "code" because NewBillHandler reads it from
			// getData() rather than from arg1.
			Message msg = Message.obtain();
			Bundle data = new Bundle();
			data.putInt("code", code);
			msg.setData(data);
			msg.what = 1;
			activity.handler.sendMessage(msg);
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
		super.run();
	}
}
