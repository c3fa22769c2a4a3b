/*
 * Pairs a target URL with its POST parameters; TraceQueryTask takes one as its single background
 * argument.
 */
package com.mirevik.android.dc.task;

import java.util.HashMap;

/**
 * 
 * 封装了一个Http请求，url为请求路径，params为所有请求的参数
 * 
 */
public final class HttpRequest {
	public String url;
	public HashMap<String, Object> params;

	public HttpRequest(String paUrl, HashMap<String, Object> paParams) {
		url = paUrl;
		params = paParams;
	}
}
