package com.mirevik.android.dc.task;

import java.util.List;
import java.util.Map;

/**
 * 
 * 运单追踪的结果返回
 *
 */
public interface TraceCallback {

	/**
	 * 请求返回后调用
	 * 
	 * @param paCode
	 *            返回码
	 * @param paTraces
	 *            运单的查询结果
	 */
	public void onResult(int paCode, List<Map<String, Object>> paTraces);

}
