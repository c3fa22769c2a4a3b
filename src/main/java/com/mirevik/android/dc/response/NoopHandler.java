/*
 * Accepts any reply without reading it: handle reports 1 and handleFallback reports 0.
 */
package com.mirevik.android.dc.response;

import android.content.Context;

public final class NoopHandler implements ResponseHandler {
	
	@Override
	public int handle(Context context, String response) {
		return 1;
	}

	@Override
	public int handleFallback(Context context, String response) {
		return 0;
	}

}
