/*
 * Fetches order details for one OrderInfoRequest and reports them through an OrderInfoCallback.
 * fetchOrderInfo posts the request, copies three string fields from the JSON reply into an
 * OrderInfoEntity, and returns null on any failure. onResult maps null to code -3 with a
 * network-error toast, and an entity to code 1. Cancelling reports -999 with no entity.
 */
package com.mirevik.android.dc.task;

import android.content.Context;
import android.widget.Toast;

import com.mirevik.android.common.app.ProgressTask;
import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.OrderInfoEntity;
import com.mirevik.android.dc.response.OrderInfoParser;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetOrderInfoAsyncTask extends ProgressTask {

private OrderInfoCallback callback;

public GetOrderInfoAsyncTask(Context context, OrderInfoCallback callback) {
	super(context, R.string.message_get_payinfo);
	this.callback = callback;
}

/**
 * Only a single request is accepted; zero or several requests return null without any network
 * call.
 */
private static OrderInfoEntity fetchOrderInfo(OrderInfoRequest... params) {

	OrderInfoEntity result = null;
	if (params == null || params.length != 1) {
		return result;
	}

	OrderInfoRequest request = params[0];

	try {
		// 发送请求并接收返回数据
		String data = HttpUtil.post(request.url, request.params);

		OrderInfoParser analysisJson = new OrderInfoParser();
		
		// Each getString throws JSONException when its key is missing. A reply lacking any of the
		// three fields therefore yields null rather than a partly filled entity.
		JSONObject obj = new JSONObject(data);

		result = new OrderInfoEntity();
		result.setOutTradeNo(obj.getString("outTradeNo"));
		result.setNowDate(obj.getString("nowDate"));
		result.setOverDate(obj.getString("overDate"));
		return result;

	} catch (ClientProtocolException e) { // 连接服务器端异常
		e.printStackTrace();
	} catch (IOException e) { // 读写数据异常
		e.printStackTrace();
	} catch (JSONException e) { // 解析JSON数据异常
		e.printStackTrace();
	}

	return null;
}

@Override
public final void onResult(Object result) {
	OrderInfoEntity info = (OrderInfoEntity)result;
	int code;
	if (info != null) {
		code = 1;
	} else {
		code = -3;
		Toast.makeText(context, R.string.message_network_error, Toast.LENGTH_SHORT).show();
	}

	if (callback != null) {
		callback.onOrderInfoResult(code, info);
	}
}

@Override
public final Object doInBackground(Object... params) {
	return fetchOrderInfo((OrderInfoRequest[])params);
}

@Override
public final void onCancelled() {
	super.onCancelled();
	if (callback != null) {
		callback.onOrderInfoResult(-999, null);
	}
}

}
