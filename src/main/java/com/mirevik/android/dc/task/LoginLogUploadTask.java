/*
 * Sends one login record, made up of the device IMEI, phone number, user name and registered site
 * name, to a fixed analytics endpoint.
 */
package com.mirevik.android.dc.task;

import android.content.Context;

import com.mirevik.android.common.app.Task;
import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.serial.Utils;

import java.util.HashMap;

/**
 * 上传用户登录记录
 * 
 */
public final class LoginLogUploadTask implements Task {

	private Context context;

	private String userName;

	public LoginLogUploadTask(Context paContext, String paUserName) {
		context = paContext;
		userName = paUserName;
	}

	@Override
	public void execute() {
		try {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("imei", Utils.getImei(context));
			params.put("sim", Utils.getPhoneNumber(context));
			params.put("userName", userName);
			params.put("siteName", UserConfig.getInstance(context)
					.getRegisterSiteName());

			// The response is ignored and nothing is stored, so a failed post is only printed by
			// the catch below and is never retried by this task.
			HttpUtil.post("http://analytics.example:9000/DataAnalysisServer/dif/uploadLoginLog.action", params);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
