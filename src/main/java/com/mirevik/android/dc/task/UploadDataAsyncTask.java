/*
 * Posts one UploadRequest to the configured server, or to an absolute http address, and turns the
 * reply into an integer status code. requestServer picks a response handler by matching the
 * request URL against known action paths and wraps it in ReturnCodeHandler, which reads the reply.
 * Network failures become -3 and JSON failures -4. onResult shows a toast for codes 1 and -1 to
 * -5, then passes the code to the UploadResultCallback. Cancelling passes -999 instead.
 */
package com.mirevik.android.dc.task;

import android.content.Context;
import android.widget.Toast;

import com.mirevik.android.common.app.ProgressTask;
import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.response.DeliveryFeeSyncHandler;
import com.mirevik.android.dc.response.DeliveryTypeSyncHandler;
import com.mirevik.android.dc.response.DestinationSyncHandler;
import com.mirevik.android.dc.response.EmpDataHandler;
import com.mirevik.android.dc.response.EmpSyncHandler;
import com.mirevik.android.dc.response.ExceptionInfoSyncHandler;
import com.mirevik.android.dc.response.LoginResponseHandler;
import com.mirevik.android.dc.response.ResponseHandler;
import com.mirevik.android.dc.response.ReturnCodeHandler;
import com.mirevik.android.dc.response.SiteLoginHandler;
import com.mirevik.android.dc.response.SiteSyncHandler;
import com.mirevik.android.dc.response.SuccessOnlyHandler;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public final class UploadDataAsyncTask extends ProgressTask {

private int successMessageResId;
private UploadResultCallback callback;

/**
 * messageResId goes to ProgressTask. successMessageResId is toasted only on success, and 0 means
 * no success toast.
 */
public UploadDataAsyncTask(Context context, int messageResId, int successMessageResId, UploadResultCallback callback) {
	super(context, messageResId);
	this.successMessageResId = successMessageResId;
	this.callback = callback;
}

/**
 * Returns -3 without posting unless exactly one request is given. Otherwise the code comes from
 * ReturnCodeHandler or from the catch blocks, so the method never returns null.
 */
private Integer requestServer(UploadRequest... params) {

	Integer result = null;
	if (params == null || params.length != 1) {
		result = -3;
		return result;
	}

	UploadRequest request = params[0];

	try {
		// 发送请求并接收返回数据
		String serverUrl = UserConfig.getInstance(context).getServerUrl(); 	
		
		// A path such as "/DataCollectionInterface/login.action" is appended to the server URL; an
		// absolute address (the log server's) is used as it is. The matching below uses that same string.
		String data = HttpUtil.post(request.url.startsWith("http://") ? request.url : serverUrl + request.url, request.params);

		//不同的请求使用不同的Handler处理返回数据
		ResponseHandler handler = null;
		// Matching uses exact string equality on request.url, before any server prefix is added. A
		// path with extra query text or different spelling gets no specific handler, and handler
		// stays null.
		if (request.url.equals("/DataCollectionInterface/updateBaseData.action")) {
			handler = new SiteSyncHandler();
		} else if (request.url.equals("/DataCollectionInterface/updateEmpData.action")) {
			handler = new EmpSyncHandler();
		} else if (request.url.equals("/DataCollectionInterface/updateDeliveryData.action")) {
			handler = new DeliveryTypeSyncHandler();
		} else if (request.url.equals("/DataCollectionInterface/updateExceptionData.action")) {
			handler = new ExceptionInfoSyncHandler();
		} else if (request.url.equals("/DataCollectionInterface/updateDestData.action")) {
			handler = new DestinationSyncHandler();
		} else if (request.url.equals("/DataCollectionInterface/updateDeliveryFeeData.action")) {
			handler = new DeliveryFeeSyncHandler();
		} else if (request.url.equals("/DataCollectionInterface/login.action")) {
			handler = new LoginResponseHandler();
		} else if (request.url.equals("/DataCollectionInterface/register.action")) {
			handler = new SiteLoginHandler();
		} else if (request.url.equals("/DataCollectionInterface/modifyRegisterSite.action")) {
			handler = new EmpDataHandler();
		} else if (request.url.equals("http://logserver.example:9000/DataAnalysisServer/app/AndroidLog.action")) {
			handler = new SuccessOnlyHandler();
		}
		
		// 处理服务器返回的数据
		ReturnCodeHandler returnCodeHandler = new ReturnCodeHandler(handler);
		// Whatever int the handler returns becomes the task's result, including codes that have no
		// toast in onResult.
		result = returnCodeHandler.handle(context, data);
	} catch (ClientProtocolException e) { // 连接服务器端异常
		result = -3;
		e.printStackTrace();
	} catch (IOException e) { // 读写数据异常
		result = -3;
		e.printStackTrace();
	} catch (JSONException e) {	// 解析JSON数据异常
		result = -4;
		e.printStackTrace();
	}

	return result;
}


@Override
public final void onResult(Object result) {
	Integer code = (Integer)result;

	// A null code produces neither a toast nor a callback.
	if (code != null) {
		// 根据返回的状态码显示不同的错误消息
		if (code == 1) {
			// For example, a success resource of 0 with code 1 shows nothing but still reports 1
			// to the callback.
			if (successMessageResId != 0) {
				Toast.makeText(context, successMessageResId, Toast.LENGTH_SHORT).show();
			}			
		} else  if (code == -1) {
			Toast.makeText(context, R.string.message_db_error, Toast.LENGTH_SHORT).show();
		} else if (code == -2) {
			Toast.makeText(context, R.string.message_file_error, Toast.LENGTH_SHORT).show();
		} else if (code == -3) {
			Toast.makeText(context, R.string.message_network_error, Toast.LENGTH_SHORT).show();
		} else if (code == -4) {
			Toast.makeText(context, R.string.message_parse_error, Toast.LENGTH_SHORT).show();
		} else if (code == -5) {
			Toast.makeText(context, R.string.message_unkown_error, Toast.LENGTH_SHORT).show();
		}
		
		if (callback != null) {
			callback.onUploadResult(code);
		}
	}
}

@Override
public final Object doInBackground(Object... params) {
	// Arrays.copyOf builds a new UploadRequest[] from the varargs, so this works even when the
	// caller's array is typed Object[]. An element of another type throws ArrayStoreException.
	return requestServer(java.util.Arrays.copyOf(params, params.length, UploadRequest[].class));
}

@Override
public final void onCancelled() {
	super.onCancelled();
	if (callback != null) {
		callback.onUploadResult(-999);	
	}
}
	
}
