/*
 * Sends a list of stored exception logs to a fixed analytics endpoint and deletes them locally
 * once the server returns code 1. buildLogJson escapes line breaks in each stack trace before
 * serializing. Any exception is printed and swallowed, and the logs stay in place.
 */
package com.mirevik.android.dc.task;

import android.content.Context;

import com.mirevik.android.common.app.Task;
import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.ExceptionLogDao;
import com.mirevik.android.dc.model.ExceptionLog;
import com.mirevik.android.dc.response.ReturnCodeHandler;
import com.mirevik.android.dc.serial.Utils;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;

/**
 * 上传异常日志
 * 
 */
public final class ExceptionLogUploadTask implements Task {

	private List<ExceptionLog> logs;

	private Context context;

	public ExceptionLogUploadTask(Context paContext, List<ExceptionLog> paLogs) {
		context = paContext;
		logs = paLogs;
	}

	/**
	 * 将异常日志数据转换成Json数组格式的字符串
	 * 
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	private String buildLogJson() throws IllegalAccessException,
			InvocationTargetException {
		StringBuilder jsonBuilder = new StringBuilder();
		jsonBuilder.append("[");

		for (ExceptionLog log : logs) {
			// The replacement writes a backslash followed by n for each newline and changes the
			// caller's log objects, not copies. A null stack trace throws here and aborts the
			// whole upload.
			log.setExceptionStackTrace(log.getExceptionStackTrace()
					.replaceAll("\n", "\\\\n"));
			jsonBuilder.append(Utils.toJsonString(log));

			jsonBuilder.append(",");
		}

		if (logs.size() > 0) {
			jsonBuilder.deleteCharAt(jsonBuilder.length() - 1);
		}

		jsonBuilder.append("]");

		return jsonBuilder.toString();
	}

	/**
	 * 上传成功后，删除数据库中对应的异常日志
	 */
	private void deleteUploadedLogs() {
		ExceptionLogDao logDao = (ExceptionLogDao) DaoFactory.getInstance(
				context).getDao(10);

		// Rows are deleted by log id, using the DAO looked up by numeric id in DaoFactory.
		for (ExceptionLog log : logs) {
			logDao.deleteById(log.getLogId());
		}

	}

	@Override
	public void execute() {
		try {
			HashMap<String, Object> params = new HashMap<String, Object>();

			params.put("logJsonData", buildLogJson());

			String result = HttpUtil.post(
					"http://analytics.example:9000/DataAnalysisServer/dif/uploadExceptionLog.action", params);

			ReturnCodeHandler handler = new ReturnCodeHandler(null);
			int code = handler.handle(context, result);
			// Any other code keeps the logs in the database.
			if (code == 1) {
				deleteUploadedLogs();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
