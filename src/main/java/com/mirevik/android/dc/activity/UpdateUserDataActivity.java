/*
 * Runs a user-data update on a background thread, but only while Wi-Fi is connected. onCreate
 * registers this activity with ActivityStack and creates a UserDataUpdateHandler bound to it. On
 * Wi-Fi it then starts a UserDataUpdateThread that also receives this activity. Without Wi-Fi the
 * activity finishes at once.
 */
package com.mirevik.android.dc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import com.mirevik.android.common.app.ActivityStack;

public class UpdateUserDataActivity extends Activity {
	
	Handler handler;

	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActivityStack.getInstance();
		ActivityStack.pushActivity(this);

		// The handler is assigned before the thread starts, so the field is already set when the
		// thread can first reach it through this activity.
		handler = new UserDataUpdateHandler(this);

		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		boolean isWifi = (connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connMgr.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);
		if (isWifi) {
			Thread updateThread = new UserDataUpdateThread(this);
			updateThread.start();
		} else {
			// Unlike the other update screens, the no-Wi-Fi case shows no dialog and simply
			// closes.
			this.finish();
		}
	}
}
