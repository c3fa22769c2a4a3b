/*
 * Runs a trace or bill-list query off the UI thread through ProgressTask and reports the outcome
 * to a TraceCallback. doInBackground hands the single HttpRequest to queryTraces, and the returned
 * list becomes onResult's argument. A list means code 1, null means code -3 with a network-error
 * toast, and cancellation reports -999 with no data.
 */
package com.mirevik.android.dc.task;

import android.content.Context;
import android.widget.Toast;

import com.mirevik.android.common.app.ProgressTask;
import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.response.BillListParser;
import com.mirevik.android.dc.response.TraceResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 调用查询接口的异步任务
 * 
 *
 */
public final class TraceQueryTask extends ProgressTask {

	private TraceCallback listener;

	public TraceQueryTask(Context paContext, TraceCallback paListener) {
		super(paContext, R.string.message_search_trace);
		listener = paListener;
	}

	/**
	 * Returns null unless exactly one request is given. The response is parsed according to which
	 * of two fixed endpoints the URL exactly equals, and any other URL also yields null.
	 */
	private static List<Map<String, Object>> queryTraces(
			HttpRequest... paParams) {
		List<Map<String, Object>> result = null;

		if ((paParams != null) && (paParams.length == 1)) {
			HttpRequest request = paParams[0];
			try {
				String response = HttpUtil.post(request.url, request.params);
				if (request.url.equals("http://203.0.113.10/taobao/traceIF.action")) {
					/*
					 * 返回的JSON中"traces"数组的每一项包含
					 * acceptAddress、acceptTime和remark，逐项转换成Map
					 */
					TraceResponse responseBean = new TraceResponse();
	
					result = new ArrayList<Map<String, Object>>();
					JSONObject jsonResponse = new JSONObject(response);
					
					JSONArray jsonTraces = jsonResponse.getJSONArray("traces");
					// Each trace must carry all three string fields, or a JSONException is thrown.
					// An empty traces array gives an empty list, which onResult still reports as
					// code 1.
					for(int i=0 ; i<jsonTraces.length() ; i++){
						JSONObject jsonTrace = (JSONObject)jsonTraces.get(i);
						String acceptAddress = jsonTrace.getString("acceptAddress");
						String acceptTime = jsonTrace.getString("acceptTime");
						String remark = jsonTrace.getString("remark");
						Map<String, Object> mapTrace = new HashMap<String, Object>();
						mapTrace.put("acceptAddress", acceptAddress);
						mapTrace.put("acceptTime", acceptTime);
						mapTrace.put("remark", remark);
						result.add(mapTrace);
					}
	
				} else if(request.url.equals("http://203.0.113.10/taobao/billIF.action")){
					result = BillListParser.parseBillList(response);			
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
				// Clears a list that may be half filled when parsing fails mid-array, so a partial
				// result is not reported as success.
				result = null;
			}

		}
		return result;
	}

	@Override
	public void onResult(Object paResult) {
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> traces = (List<Map<String, Object>>) paResult;
		int code;
		if (traces != null) {
			code = 1;
		} else {
			code = -3;
			Toast.makeText(context, R.string.message_network_error,
					Toast.LENGTH_SHORT).show();
		}
		if (listener != null) {
			listener.onResult(code, traces);
		}
	}

	@Override
	public Object doInBackground(Object... paRequests) {
		// The cast needs the arguments to arrive as an HttpRequest array.
		return queryTraces((HttpRequest[]) paRequests);
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		if (listener != null) {
			listener.onResult(-999, null);
		}
	}

}
