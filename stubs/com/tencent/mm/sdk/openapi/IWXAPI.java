/*
 * Stand-in for the WeChat SDK's IWXAPI (old com.tencent.mm.sdk.openapi package, not served by any
 * registry). Only the member the app calls.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	/**
	 * Opens the WeChat app; false when it cannot be opened.
	 */
	boolean openWXApp();
}
