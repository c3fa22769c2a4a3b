/*
 * Queries payment state for one PayStateRequest and hands the result to a PayStateCallback.
 * fetchPayStates returns a list with one PayStateEntity when the reply's returnCode is 1, an empty
 * list for any other code, and null on network or JSON failure. onResult shows a network-error
 * toast only for null and forwards the list in every case. Cancelling forwards null.
 */
package com.mirevik.android.dc.task;

import android.content.Context;
import android.widget.Toast;

import com.mirevik.android.common.app.ProgressTask;
import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.PayStateEntity;
import com.mirevik.android.dc.response.PayStateParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetPayStateAsyncTask extends ProgressTask {

private PayStateCallback callback;

public GetPayStateAsyncTask(Context context, PayStateCallback callback) {
	super(context, R.string.paystate_search);
	this.callback = callback;
}

private static List<PayStateEntity> fetchPayStates(PayStateRequest... params) {

	List<PayStateEntity> states = null;
	if (params == null || params.length != 1) {
		return states;
	}

	PayStateRequest request = params[0];

	try {
		// 发送请求并接收返回数据
		String data = HttpUtil.post(request.url, request.params);

		try {
			PayStateParser analysisJson = new PayStateParser();
			states = new ArrayList<PayStateEntity>();
			JSONObject obj = new JSONObject(data);
			
			// returnCode is sent as a string and parsed to an int. Any value other than 1 leaves
			// states empty, so the callback can tell an empty answer from a failure, which is
			// null.
			int returnCode = Integer.parseInt(obj.getString("returnCode"));

			if (1 == returnCode) { // 信息成功
				// billPay must be a JSON object holding all six fields read below. If any key is
				// missing, the JSON catch logs the error and the method returns null.
				JSONObject billPay = (JSONObject) obj.get("billPay");
				
				PayStateEntity state = new PayStateEntity();
				state.setBillNo(billPay.getString("billNo"));
				state.setAliBillId(billPay.getString("aliBillId"));
				state.setPayAmount(billPay.getString("payAmount"));
				state.setPayStatus(billPay.getString("payStatus"));
				state.setQueryAmount(billPay.getString("queryAmount"));
				state.setTradeTime(billPay.getString("tradeTime"));
				
				states.add(state);
				
			}
			return states;

		} catch (JSONException e) { // 解析JSON数据异常
			e.printStackTrace();
		}

	} catch (ClientProtocolException e) { // 连接服务器端异常
		e.printStackTrace();
	} catch (IOException e) { // 读写数据异常
		e.printStackTrace();
	}

	return null;
}

@Override
public final void onResult(Object result) {
	List<PayStateEntity> states = (List<PayStateEntity>)result;
	if (states == null) {
		Toast.makeText(context, R.string.message_network_error, Toast.LENGTH_SHORT).show();
	}

	if (callback != null) {
		callback.onPayStatesResult(states);
	}
}

@Override
public final Object doInBackground(Object... params) {
	return fetchPayStates((PayStateRequest[])params);
}

@Override
public final void onCancelled() {
	super.onCancelled();
	if (callback != null) {
		callback.onPayStatesResult(null);
	}
}

}
