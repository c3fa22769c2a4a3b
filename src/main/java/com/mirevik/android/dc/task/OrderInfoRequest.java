/*
 * URL and form parameters of one order-info post made by GetOrderInfoAsyncTask.
 */
package com.mirevik.android.dc.task;

import java.util.HashMap;

public final class OrderInfoRequest {

public String url;
public HashMap<String, Object> params;

public OrderInfoRequest(String url, HashMap<String, Object> params) {
	this.url = url;
	this.params = params;
}

}
