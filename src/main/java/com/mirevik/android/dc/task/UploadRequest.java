package com.mirevik.android.dc.task;

import java.util.HashMap;

/**
 * url is a path appended to the server URL; params go to HttpUtil.post.
 */
public final class UploadRequest {

public String url;
public HashMap<String, Object> params;

public UploadRequest(String url, HashMap<String, Object> params) {
	this.url = url;
	this.params = params;
}

}
