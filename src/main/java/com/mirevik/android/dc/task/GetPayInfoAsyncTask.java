/*
 * Fetches a unit price and its discount tiers for one PayInfoRequest and passes them to a
 * PayInfoCallback. fetchPayInfo parses the JSON reply into a PayInfoEntity that holds a list of
 * DiscountEntity objects, and returns null on network or parse failure. onResult reports code 1
 * with the entity, or -3 with a network-error toast when the entity is null. Cancelling reports
 * -999 and null.
 */
package com.mirevik.android.dc.task;

import android.content.Context;
import android.widget.Toast;

import com.mirevik.android.common.app.ProgressTask;
import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.DiscountEntity;
import com.mirevik.android.dc.model.PayInfoEntity;
import com.mirevik.android.dc.response.PayInfoParser;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetPayInfoAsyncTask extends ProgressTask {

private PayInfoCallback callback;

public GetPayInfoAsyncTask(Context context, PayInfoCallback callback) {
	super(context, R.string.message_get_payinfo);
	this.callback = callback;
}

private static PayInfoEntity fetchPayInfo(PayInfoRequest... params) {

	PayInfoEntity result = null;
	// Exactly one request is required; otherwise null is returned before anything is posted.
	if (params == null || params.length != 1) {
		return result;
	}

	PayInfoRequest request = params[0];

	try {
		// 发送请求并接收返回数据
		String data = HttpUtil.post(request.url, request.params);

		PayInfoParser analysisJson = new PayInfoParser();
		
		result = new PayInfoEntity();
		JSONObject obj = new JSONObject(data);
		result.setUnitPrice(obj.getString("unitPrice"));

		// Each element of discountList needs discount and mounthNo strings. If either key is
		// missing, JSONException is thrown and the whole result becomes null. An empty array gives
		// an empty list, which still counts as success.
		JSONArray mArray = obj.getJSONArray("discountList");
		ArrayList<DiscountEntity> discountList = new ArrayList<DiscountEntity>();
		for (int i = 0; i < mArray.length(); i++) {
			JSONObject obj1 = (JSONObject) mArray.get(i);
			DiscountEntity mEntity = new DiscountEntity();
			mEntity.setDiscount(obj1.getString("discount"));
			mEntity.setMounthNo(obj1.getString("mounthNo"));
			discountList.add(mEntity);
		}
		result.setDiscountList(discountList);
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
	PayInfoEntity info = (PayInfoEntity)result;
	int code;
	if (info != null) {
		code = 1;
	} else {
		code = -3;
		Toast.makeText(context, R.string.message_network_error, Toast.LENGTH_SHORT).show();
	}

	if (callback != null) {
		callback.onPayInfoResult(code, info);
	}
}

@Override
public final Object doInBackground(Object... params) {
	return fetchPayInfo((PayInfoRequest[])params);
}

@Override
public final void onCancelled() {
	super.onCancelled();
	if (callback != null) {
		callback.onPayInfoResult(-999, null);
	}
}

}
