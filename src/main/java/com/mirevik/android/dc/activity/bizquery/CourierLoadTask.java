/*
 * Fetches courier positions in the background and passes them to the map. doInBackground posts an
 * empty form to the server URL plus a path. When the return-code handler gives 1, it copies six
 * string fields of each courier into a map. onResult reports null as a network error; otherwise it
 * replaces the list on each courier overlay and redraws.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.Overlay;
import com.mirevik.android.common.app.ProgressTask;
import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.response.ReturnCodeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 快递员位置加载任务：从服务器取各快递员最近上传的位置，显示在地图上。
 */
final class CourierLoadTask extends ProgressTask {

	final QueryCourierActivity activity;

	public CourierLoadTask(QueryCourierActivity activity, Context context) {
		super(context, R.string.message_query_courier_loading);
		this.activity = activity;
	}

	@Override
	public final Object doInBackground(Object... params) {
		// params[0] 为接口路径
		String path = ((String[]) params)[0];
		List<Map<String, String>> couriers = null;
		try {
			String url = UserConfig.getInstance(context).getServerUrl() + path;
			String data = HttpUtil.post(url, new HashMap<String, Object>());

			// The list is created before the code check, so a code other than 1 returns an empty
			// list and the map clears its markers instead of showing a network error.
			couriers = new ArrayList<Map<String, String>>();
			// 返回码不为1时由ReturnCodeHandler提示服务器的消息，地图上不显示快递员
			if (new ReturnCodeHandler(null).handle(context, data) == 1) {
				JSONArray jsonCouriers = new JSONObject(data).getJSONArray("couriers");
				for (int i = 0; i < jsonCouriers.length(); i++) {
					JSONObject jsonCourier = jsonCouriers.getJSONObject(i);
					Map<String, String> courier = new HashMap<String, String>();
					courier.put("userName", jsonCourier.getString("userName"));
					courier.put("sim", jsonCourier.getString("sim"));
					courier.put("imei", jsonCourier.getString("imei"));
					courier.put("gpsTime", jsonCourier.getString("gpsTime"));
					courier.put("latitude", jsonCourier.getString("latitude"));
					courier.put("longitude", jsonCourier.getString("longitude"));
					couriers.add(courier);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing JSON field, yields null, which onResult reports as
			// a network error.
			couriers = null;
		}
		return couriers;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(Object result) {
		List<Map<String, String>> couriers = (List<Map<String, String>>) result;
		if (couriers == null) {
			Toast.makeText(context, R.string.message_network_error, Toast.LENGTH_SHORT).show();
			return;
		}
		for (Overlay overlay : activity.mapView.getOverlays()) {
			if (overlay instanceof CourierLocationOverlay) {
				((CourierLocationOverlay) overlay).couriers = couriers;
			}
		}
		activity.mapView.invalidate();
	}

}
