/*
 * Routes reader-thread messages to the activity: scale bytes become a weight broadcast, a scanned
 * code disarms the timeout and goes to onCodeScanned, and a timeout only disarms it.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 扫描头、电子秤消息处理
 */
final class ScanMessageHandler extends Handler {

	final ScanBaseActivity activity;

	ScanMessageHandler(ScanBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 电子秤数据转发为称重广播
			byte[] data = msg.getData().getByteArray("data");
			if (data != null) {
				String value = new String(data).trim();
				// Only the text after the last '=' is kept, so "wt=1.25" becomes "1.25"; text
				// without '=' is used whole, and blank text sends nothing.
				if (value.lastIndexOf('=') >= 0) {
					value = value.substring(value.lastIndexOf('=') + 1).trim();
				}
				if (value.length() > 0) {
					Intent intent = new Intent("com.pdeone.android");
					intent.putExtra("value", value);
					activity.sendBroadcast(intent);
				}
			}
			break;
		case 2:
			activity.stopScan();
			activity.onCodeScanned(msg.getData().getString("scan_data").trim());
			break;
		case 3:
			activity.stopScan();
			break;
		}
	}
}
