/*
 * URL and form parameters of one pay-info post made by GetPayInfoAsyncTask.
 */
package com.mirevik.android.dc.task;

import java.util.HashMap;

public final class PayInfoRequest {

public String url;
public HashMap<String, Object> params;

public PayInfoRequest(String url, HashMap<String, Object> params) {
	this.url = url;
	this.params = params;
}

}
