/*
 * Server path or absolute URL, plus form parameters, for one UploadDataAsyncTask post.
 */
package com.mirevik.android.dc.task;

import java.util.Map;

public final class UploadRequest {

public String url;
public Map<String, Object> params;

public UploadRequest(String url, Map<String, Object> params) {
	this.url = url;
	this.params = params;
}

}
