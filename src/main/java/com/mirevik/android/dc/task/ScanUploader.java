/*
 * Sends the user's unexported scans to the server as one JSON array and marks them exported once
 * the server's return code is 1. execute checks connectivity, loads the scans through ScanDao, and
 * posts them with device and login details. ReturnCodeHandler then reads the reply. Nothing is
 * returned, and failures are only logged.
 */
package com.mirevik.android.dc.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mirevik.android.common.app.Task;
import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.ScanDao;
import com.mirevik.android.dc.model.Scan;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.response.ReturnCodeHandler;
import com.mirevik.android.dc.serial.Utils;
import com.mirevik.android.dc.widgetprovider.WidgetProviderBig;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;

/**
 * Uploads pending scans in the background without UI, skipping when no network is connected.
 */
public final class ScanUploader implements Task {

private Context context;

private String userCode;
private String password;
/**
 * Loaded by execute only while null. The same list is then serialized and marked exported.
 */
private List<Scan> scans;

public ScanUploader(Context context, String userCode, String password) {
	this.context = context;
	this.userCode = userCode;
	this.password = password;
	
	this.scans = null;
}

@Override
public final void execute() {
	// The widget queues no scan upload while the requested flag is set, so the flag does not stop
	// this task and is cleared on every way out below.
	
	// 检查网络是否可用
	ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
			Context.CONNECTIVITY_SERVICE);
	if (cm == null) {
		WidgetProviderBig.clearUploadRequested();
		return;
	}
	boolean networkAvailable = false;
	// One interface in the CONNECTED state is enough to count as available; a null array counts as
	// none.
	NetworkInfo[] info = cm.getAllNetworkInfo();
	if (info != null) {
		for (int i = 0; i < info.length; i++) {
			if (info[i].getState() == NetworkInfo.State.CONNECTED) {
				networkAvailable = true;
				break;	
			}
		}
	}
	
	if (!networkAvailable) {
		WidgetProviderBig.clearUploadRequested();
		return;
	}
	
	if (scans == null) {
		ScanDao scanDao = (ScanDao)DaoFactory.getInstance(context).getDao(6);
		scans = scanDao.findUnexported(userCode);
	}
	// 如果没有需要处理的数据则直接返回
	if (scans.size() == 0) {
		WidgetProviderBig.clearUploadRequested();
		return;
	}
	
	// Any exception from serialization, device lookups, the post or the handler is caught here,
	// and the scans stay unmarked.
	try {
		// 将扫描的单号发送到服务端
		String url = UserConfig.getInstance(context).getServerUrl() + "/DataCollectionInterface/uploadScanData.action";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("scanJsonData", serializeScans());
		params.put("imei", Utils.getImei(context));
		params.put("sim", Utils.getPhoneNumber(context));
		params.put("userCode", userCode);
		params.put("password", password);	
		params.put("siteCode", UserConfig.getInstance(context).getRegisterSiteCode());
								    
		// 发送请求并接收返回数据
		String data = HttpUtil.post(url, params);

		// 处理服务器返回的数据
		ReturnCodeHandler handler = new ReturnCodeHandler(null);
		int result = handler.handle(context, data);
		
		// 清除已经传送到服务器端的数据
		if (result == 1) {
			clearUploadedScans();
		}
	} catch (Exception e) { // 未知异常
		e.printStackTrace();
	}
	WidgetProviderBig.clearUploadRequested();
}

private void clearUploadedScans() {
	ScanDao dao = (ScanDao)DaoFactory.getInstance(context).getDao(6);
	for (Scan scan : scans) {
		dao.markExported(scan.getScanId());
	}	
}

/**
 * Appends each scan's JSON followed by a comma, then deletes the trailing comma. Two scans give
 * "[s1,s2]" and an empty list gives "[]".
 */
private String serializeScans() throws IllegalAccessException, InvocationTargetException {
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
	
}
