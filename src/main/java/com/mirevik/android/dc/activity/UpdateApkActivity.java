/*
 * Downloads an application package only while Wi-Fi is connected. onCreate registers this activity
 * with ActivityStack and checks the Wi-Fi state. On Wi-Fi it starts DownloadApkTask with a URL
 * made of a fixed server base plus the "download_url" extra. Otherwise it shows a message dialog
 * whose close button and cancel action are handled by UpdateApkOkListener and
 * UpdateApkCancelListener.
 */
package com.mirevik.android.dc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.mirevik.android.common.app.ActivityStack;
import com.mirevik.android.dc.R;

/**
 * 更新软件版本
 */
@SuppressLint("SdCardPath")
public class UpdateApkActivity extends Activity {
	
	static final String TAG = UpdateApkActivity.class.getSimpleName();

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// 加入堆栈
		ActivityStack.getInstance();
		// Adds this activity to the shared ActivityStack before super.onCreate; the return value
		// of the getInstance call just before it is discarded.
		ActivityStack.pushActivity(this);
		
		super.onCreate(savedInstanceState);

		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null when the device has no Wi-Fi type, and the null check guards
		// the second call. In that case isWifi is false and the dialog path runs.
		boolean isWifi = (connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);
		if (isWifi) {
			Intent intent = getIntent();
			String downloadUrl = intent.getStringExtra("download_url");
			// The extra is appended to the base as a path. If the extra is missing, Java string
			// concatenation appends the text "null".
			String url = "http://updates.example:6060" + downloadUrl;
			DownloadApkTask task = new DownloadApkTask(this,UpdateApkActivity.this);
			task.execute(new String[] { url });
		} else {
			Dialog dialog = new AlertDialog.Builder(UpdateApkActivity.this)
			.setMessage(R.string.message_update_base_data_not_wifi)
			.setPositiveButton(R.string.button_close,
					new UpdateApkOkListener(this)).create();
			// Both closing paths have listeners: the positive button and a cancel, such as the
			// back key, each go to their own listener.
			dialog.setOnCancelListener(new UpdateApkCancelListener(this));
			
			dialog.show();
		}
	}
}
