/*
 * Posts one BillRequest's parameters to its URL, parses the reply into customer bills and reports
 * them through a BillCallback. doInBackground hands the request array to fetchBill, which returns
 * null on any failure. onResult turns null into code -3 with a network-error toast, and any list
 * into code 1. Cancelling reports -999 with no bills.
 */
package com.mirevik.android.dc.task;

import android.content.Context;
import android.widget.Toast;

import com.mirevik.android.common.app.ProgressTask;
import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.response.CustomerBills;
import com.mirevik.android.dc.response.CustomerOrderParser;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public final class GetBillAsyncTask extends ProgressTask {

private BillCallback callback;

public GetBillAsyncTask(Context context, BillCallback callback) {
	super(context, R.string.message_get_bill);
	this.callback = callback;
}

/**
 * Returns null unless exactly one request is given. HTTP, I/O and JSON failures are logged and
 * also yield null, so callers cannot tell these cases apart.
 */
private static List<CustomerBills> fetchBill(BillRequest... params) {

	List<CustomerBills> result = null;
	if (params == null || params.length != 1) {
		return result;
	}

	BillRequest request = params[0];

	try {
		// 发送请求并接收返回数据
		String data = HttpUtil.post(request.url, request.params);

		result = CustomerOrderParser.parseCustomerOrders(data);

	} catch (ClientProtocolException e) { // 连接服务器端异常
		e.printStackTrace();
	} catch (IOException e) { // 读写数据异常
		e.printStackTrace();
	} catch (JSONException e) { // 解析JSON数据异常
		e.printStackTrace();
	}

	return result;
}

@Override
public final void onResult(Object result) {
	List<CustomerBills> infos = (List<CustomerBills>)result;
	int code;
	if (infos != null) {
		code = 1;
	} else {
		code = -3;
		Toast.makeText(context, R.string.message_network_error, Toast.LENGTH_SHORT).show();
	}

	if (callback != null) {
		callback.onBillResult(code, infos);
	}
}

@Override
public final Object doInBackground(Object... params) {
	return fetchBill((BillRequest[])params);
}

@Override
public final void onCancelled() {
	super.onCancelled();
	if (callback != null) {
		callback.onBillResult(-999, null);
	}
}

}
