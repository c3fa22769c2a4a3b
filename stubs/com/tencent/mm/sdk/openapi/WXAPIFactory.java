/*
 * Stand-in for the WeChat SDK's WXAPIFactory (old com.tencent.mm.sdk.openapi package, not served
 * by any registry). The handle it makes answers that WeChat is not installed, so the app's
 * browser fallback runs.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean openWXApp() {
				return false;
			}
		};
	}
}
