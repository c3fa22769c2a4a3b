package com.mirevik.android.dc.task;

/**
 * 返回码回调接口
 * 
 * 
 */
public interface CodeCallback {

	/**
	 * 返回请求结果
	 * 
	 * @param paCode
	 *            返回码
	 */
	public void onCode(int paCode);

}
