/*
 * Drives the nine-item grid in the login screen's pop-up menu. setUp writes a registered config
 * with a fresh base-data time before LoginActivity is built, opens the pop-up and keeps its grid.
 * tap() clicks a position, checks that the pop-up closed, and returns the activity it started, if
 * any. Positions 0 to 3 are radio toggles that start PopMenuMoreService with the position in the
 * intent flags, and toggle() runs that service by hand and returns its toast. Positions 4 to 8
 * open screens, settings or other apps.
 */
package com.mirevik.android.dc.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.GridView;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.activity.LoginActivity;
import com.mirevik.android.dc.model.UserConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** The "more" pop-up of the login screen, item by item as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

	private Application app;
	private LoginActivity login;
	private GridView grid;

	@Before
	public void setUp() {
		TestReset.all();
		ReplacementServer.startForTests();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		UserConfig config = UserConfig.getInstance(app);
		// The config is written before setupActivity so LoginActivity reads these values while
		// starting.
		config.setIsRegister(1);
		config.setRegisterSiteCode("S001");
		config.setBaseDataUpdateTime(System.currentTimeMillis());
		login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.button_more).performClick();
		assertTrue(login.popupWindow.isShowing());
		grid = (GridView) login.popupWindow.getContentView().findViewById(R.id.gridMenu);
		// Nine entries: toggles at 0 to 3 and launchers at 4 to 8, the positions the tests tap.
		assertEquals(9, grid.getAdapter().getCount());
	}

	private Intent tap(int position) {
		// Position and id are both the index; no child view is passed.
		grid.performItemClick(null, position, position);
		assertFalse(login.popupWindow.isShowing());
		// Null when the item started no activity, as for position 8 before the other app is
		// resolvable.
		return shadowOf(login).getNextStartedActivity();
	}

	/** Taps a toggle, checks the explicit service intent and runs the service with it. */
	private String toggle(int position) {
		tap(position);
		// The menu position travels in the intent flags; the assertion ties the service request to
		// the tapped item.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(PopMenuMoreService.class.getName(), service.getComponent().getClassName());
		assertEquals(position, service.getFlags());
		// Robolectric does not run started services itself, so one is built from the captured
		// intent and sent a start command that performs the switch and shows the toast.
		Robolectric.buildService(PopMenuMoreService.class, service).create().startCommand(0, 1);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void radioTogglesGoThroughTheService() {
		WifiManager wifi = app.getSystemService(WifiManager.class);
		// The expected toast depends on the state before the tap: a radio that was on gives the
		// closing message, one that was off gives the opening message.
		boolean wifiOn = wifi.isWifiEnabled();
		String toast = toggle(0);
		assertEquals(!wifiOn, wifi.isWifiEnabled());
		assertEquals(app.getString(wifiOn ? R.string.closeing_something_wifi : R.string.openning_something_wifi), toast);

		toast = toggle(1);
		// Mobile data state is not fixed here, so either message is accepted.
		assertTrue(toast.equals(app.getString(R.string.closeing_something_gprs))
				|| toast.equals(app.getString(R.string.openning_something_gprs)));

		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		boolean bluetoothOn = bluetooth.isEnabled();
		toast = toggle(2);
		assertEquals(!bluetoothOn, bluetooth.isEnabled());
		assertEquals(app.getString(bluetoothOn ? R.string.closeing_something_bluetoolth
				: R.string.openning_something_bluetoolth), toast);

		toast = toggle(3);
		assertEquals(app.getString(R.string.openning_something_gps), toast);
		// GPS is switched by a broadcast to the settings widget provider with data custom:3, and
		// that is the last broadcast sent.
		Intent gps = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.android.settings.widget.SettingsAppWidgetProvider", gps.getComponent().getClassName());
		assertEquals("custom:3", gps.getDataString());
	}

	/**
	 * With no mobile network info the data toggle still shows the opening message, and onStart
	 * with a null intent shows no toast and does not throw.
	 */
	@Test
	public void theServiceRunsOnATabletWithoutMobileDataAndOnARestartWithoutIntent() {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals(app.getString(R.string.openning_something_gprs), toggle(1));
		int toasts = ShadowToast.shownToastCount();
		Robolectric.buildService(PopMenuMoreService.class).create().get().onStart(null, 2);
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void screenEntriesOpenWhatTheySay() {
		assertEquals(PersonCenterManagerActivity.class.getName(), tap(4).getComponent().getClassName());
		assertEquals(Settings.ACTION_SETTINGS, tap(5).getAction());
		assertEquals(LoginActivity.class.getName(), tap(6).getComponent().getClassName());

		// the WeChat stand-in answers "not installed": its download page opens in the browser
		Intent wechat = tap(7);
		assertEquals(Intent.ACTION_VIEW, wechat.getAction());
		assertEquals("http://weixin.qq.com/d", wechat.getDataString());

		// Until a launcher ResolveInfo is registered for that package, position 8 starts nothing;
		// after it is registered, the same tap starts that app.
		assertNull(tap(8));
		Intent qqLaunch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.tencent.mobileqq");
		ResolveInfo qq = new ResolveInfo();
		qq.activityInfo = new ActivityInfo();
		qq.activityInfo.packageName = "com.tencent.mobileqq";
		qq.activityInfo.name = "com.tencent.mobileqq.activity.SplashActivity";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(qqLaunch, qq);
		assertEquals("com.tencent.mobileqq", tap(8).getComponent().getPackageName());
	}
}
