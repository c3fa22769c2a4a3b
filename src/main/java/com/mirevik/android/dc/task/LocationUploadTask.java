/*
 * Posts a batch of GPS location records to the configured server as a JSON array, together with
 * the device IMEI. Each record is marked exported by log id when the return code is 1. Any
 * exception is printed and swallowed.
 */
package com.mirevik.android.dc.task;

import android.content.Context;

import com.mirevik.android.common.app.Task;
import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.LocationLogDao;
import com.mirevik.android.dc.model.LocationLog;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.response.ReturnCodeHandler;
import com.mirevik.android.dc.serial.Utils;
import com.mirevik.android.dc.widgetprovider.WidgetProviderBig;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;

/**
 *  GPS位置上传
 * 
 */
public final class LocationUploadTask implements Task {

	/**
	 * 需要上传的GPS位置
	 */
	private List<LocationLog> locations;

	private Context context;

	public LocationUploadTask(Context context, List<LocationLog> locations) {
		this.context = context;
		this.locations = locations;
	}

	/**
	 * 标记数据库中对应的GPS位置记录为已上传
	 */
	private void markLocationsUploaded() {
		// Uses the DAO registered under id 13 in DaoFactory and marks rows by log id.
		LocationLogDao logDao = (LocationLogDao) DaoFactory.getInstance(context)
				.getDao(13);

		for (LocationLog log : locations) {
			logDao.markExported(log.getLogId());
		}

	}

	/**
	 * 将GPS位置记录集合转换成Json数组格式的字符串
	 * 
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	private String buildLocationJson() throws IllegalAccessException,
			InvocationTargetException {
		// Each record is followed by a comma, and the last comma is removed only when the list is
		// not empty, so two records give [L1,L2] and none give [].
		StringBuilder jsonBuilder = new StringBuilder();
		jsonBuilder.append("[");

		for (LocationLog location : locations) {
			jsonBuilder.append(Utils.toJsonString(location));
			jsonBuilder.append(",");
		}
		if (locations.size() > 0) {
			jsonBuilder.deleteCharAt(jsonBuilder.length() - 1);
		}
		jsonBuilder.append("]");

		return jsonBuilder.toString();
	}

	@Override
	public void execute() {
		// The widget queues no location upload while the requested flag is set, so the flag does not
		// stop this task and is cleared here whatever the outcome.
		try {
			String serverUrl = UserConfig.getInstance(context)
					.getServerUrl();
			String url = serverUrl
					+ "/DataCollectionInterface/uploadLocation.action";
			HashMap<String, Object> params = new HashMap<String, Object>();

			params.put("locationJsonData", buildLocationJson());
			params.put("imei", Utils.getImei(context));

			String result = HttpUtil.post(url, params);
			ReturnCodeHandler handler = new ReturnCodeHandler(null);
			int code = handler.handle(context, result);
			// Other return codes and any exception leave every record unmarked in the database.
			if (code == 1) {
				markLocationsUploaded();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			WidgetProviderBig.clearLocationRequested();
		}
	}

}
