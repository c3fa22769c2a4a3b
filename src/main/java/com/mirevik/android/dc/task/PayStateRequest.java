/*
 * URL and form parameters of one pay-state post made by GetPayStateAsyncTask.
 */
package com.mirevik.android.dc.task;

import java.util.HashMap;

public final class PayStateRequest {

public String url;
public HashMap<String, Object> params;

public PayStateRequest(String url, HashMap<String, Object> params) {
	this.url = url;
	this.params = params;
}

}
