/*
 * Holds the URL and form parameters of one bill post made by GetBillAsyncTask.
 */
package com.mirevik.android.dc.task;

import java.util.HashMap;

public final class BillRequest {

public String url;
public HashMap<String, Object> params;

public BillRequest(String url, HashMap<String, Object> params) {
	this.url = url;
	this.params = params;
}

}
