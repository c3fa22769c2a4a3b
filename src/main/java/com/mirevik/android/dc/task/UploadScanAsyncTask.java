/*
 * Uploads a user's unexported scans as a JSON array and reports a status code to a CodeCallback.
 * uploadScans loads the scans through ScanDao, posts them with device and login details, lets
 * ReturnCodeHandler read the reply, and marks the scans exported only on code 1. onResult shows a
 * success toast for 1 and a failure toast for any other code. The listener gets 0 when there was
 * nothing to upload.
 */
package com.mirevik.android.dc.task;

import android.content.Context;
import android.widget.Toast;

import com.mirevik.android.common.app.ProgressTask;
import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.ScanDao;
import com.mirevik.android.dc.model.Scan;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.response.ReturnCodeHandler;
import com.mirevik.android.dc.serial.Utils;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;

public class UploadScanAsyncTask extends ProgressTask {

private CodeCallback listener;

public UploadScanAsyncTask(Context context) {
	this(context, null);
}

public UploadScanAsyncTask(Context context, CodeCallback listener) {
	super(context, R.string.message_upload_scan_loading);
	this.listener = listener;
}

/**
 * Expects the user code, then the password. With fewer than two arguments, indexing throws, and
 * the catch turns that into -3 like any other failure.
 */
private Integer uploadScans(String... args) {
	Integer result = null;

	try {
		String userCode = args[0];
		String password = args[1];
		ScanDao scanDao = (ScanDao)DaoFactory.getInstance(context).getDao(6);
		List<Scan> scans = scanDao.findUnexported(userCode);
		
		// 如果没有需要处理的数据则直接返回
		if (scans.size() == 0) {
			// result is still null here, so onResult shows no toast and reports 0 to the listener.
			return result;
		}
			
		// 将扫描的单号发送到服务端
		String url = UserConfig.getInstance(context).getServerUrl() + "/DataCollectionInterface/uploadScanData.action";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("scanJsonData", serializeScans(scans));
		params.put("imei", Utils.getImei(context));
		params.put("sim", Utils.getPhoneNumber(context));
		params.put("userCode", userCode);
		params.put("password", password);
		params.put("siteCode", UserConfig.getInstance(context).getRegisterSiteCode());
								    
		// 发送请求并接收返回数据
		String data = HttpUtil.post(url, params);

		// 处理服务器返回的数据
		ReturnCodeHandler handler = new ReturnCodeHandler(null);
		result = handler.handle(context, data);
		
		// 清除已经传送到服务器端的数据
		if (result == 1) {
			clearUploadedScans(scans);
		}
	} catch (Exception e) { // 未知异常
		result = -3;
		e.printStackTrace();
	}
	
	return result;
}

	/**
	 * Joins each scan's JSON with commas inside brackets, dropping the last comma. An empty list
	 * yields "[]".
	 */
	private static String serializeScans(List<Scan> scans) throws IllegalAccessException, InvocationTargetException {
	StringBuilder sb = new StringBuilder();
	
	sb.append("[");
	for (Scan scan : scans) {
		sb.append(Utils.toJsonString(scan)).append(",");
	}
	if (scans.size() > 0) {
		sb.deleteCharAt(sb.length() - 1);
	}
	sb.append("]");

	return sb.toString();
}

private void clearUploadedScans(List<Scan> scans) {
	ScanDao dao = (ScanDao)DaoFactory.getInstance(context).getDao(6);
	for (Scan scan : scans) {
		dao.markExported(scan.getScanId());
	}	
}

@Override
public final void onResult(Object result) {
	Integer code = (Integer)result;
	
	if (code != null) {
		if (code == 1) {
			Toast.makeText(context, R.string.message_upload_scan_success, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, R.string.message_upload_scan_fail, Toast.LENGTH_SHORT).show();
		}
	}
	
	if (listener != null) {
		listener.onCode(code == null ? 0 : code);
	}
}

@Override
public Object doInBackground(Object... params) {
	return uploadScans((String[])params);
}
	
}
