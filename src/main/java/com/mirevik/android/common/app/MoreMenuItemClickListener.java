/*
 * Handles taps on the nine-item grid of BaseActivity's more menu, where each position follows the
 * order of popMenuText and popMenuIcon. Positions 0 to 3 start a service, 4 and 6 open app
 * screens, 5 opens system settings, and 7 and 8 launch other apps. The popup is closed after every
 * tap.
 */
package com.mirevik.android.common.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.mirevik.android.dc.activity.LoginActivity;
import com.mirevik.android.dc.activity.more.PersonCenterManagerActivity;
import com.mirevik.android.dc.activity.more.PopMenuMoreService;

final class MoreMenuItemClickListener implements AdapterView.OnItemClickListener {
	final BaseActivity activity;
	
	MoreMenuItemClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		// wifi
		if (position == 0) {
			// Positions 0 to 3 start the same service. The flags value 0 to 3 tells it
			// which toggle: wifi, gprs, bluetooth or gps.
			intent = new Intent(activity, PopMenuMoreService.class);
			intent.setFlags(0);
			activity.startService(intent);
		}
		// gprs
		if (position == 1) {
			intent = new Intent(activity, PopMenuMoreService.class);
			intent.setFlags(1);
			activity.startService(intent);
		}
		// bluetooth
		if (position == 2) {
			intent = new Intent(activity, PopMenuMoreService.class);
			intent.setFlags(2);
			activity.startService(intent);
		}
		// gps
		if (position == 3) {
			intent = new Intent(activity, PopMenuMoreService.class);
			intent.setFlags(3);
			activity.startService(intent);
		}
		// personal settings
		if (position == 4) {
			intent = new Intent(activity, PersonCenterManagerActivity.class);
			activity.startActivity(intent);
		}
		// system settings
		if (position == 5) {
			// A failure to start system settings is caught and only logged.
			try {
				intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// reset login
		if (position == 6) {
			intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
		// weixin
		if (position == 7) {
			// When openWXApp reports failure, a web page is opened with ACTION_VIEW instead.
			if (!activity.wxApi.openWXApp()) {
				intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse("http://weixin.qq.com/d");
				intent.setData(content_url);
				activity.startActivity(intent);
			}
		}
		// QQ
		if (position == 8){
			PackageManager manager = activity.getPackageManager();
			Intent launchIntent = manager.getLaunchIntentForPackage("com.tencent.mobileqq");
			// getLaunchIntentForPackage gives null when the package has no launch entry, for
			// example when it is not installed; the tap then only closes the menu.
			if (launchIntent != null) {
				activity.startActivity(launchIntent);
			}
		}
		// Runs for every position, even one outside 0 to 8; showMoreMenu sets popupWindow before
		// the grid can be tapped.
		activity.popupWindow.dismiss();
	}
}
