/*
 * Toggles Wi-Fi, mobile data, Bluetooth or GPS each time the service is started. It picks the
 * radio from the start intent's flags and shows a toast that names the action. onStart fetches the
 * system managers again on every start and stores them in fields before it branches. Binding is
 * refused, so the service is used only through starts.
 */
package com.mirevik.android.dc.activity.more;

import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.Toast;

import com.mirevik.android.dc.R;

import java.lang.reflect.Method;

/**
 * 弹出菜单控制Service
 *
 */
public class PopMenuMoreService extends Service {

	private WifiManager wifiManager;
	private BluetoothAdapter bluetoothAdapter;
	private NetworkInfo networkInfo;
	private int action;
	
	
	/**
	 * Looks up setMobileDataEnabled by name as a declared method of the ConnectivityManager class
	 * and calls it by reflection. It returns 0 when the call goes through, and -1 after printing
	 * any exception, such as the method being absent. Callers ignore the result.
	 */
	private static int setMobileDataEnabled(Context context, boolean enabled){
		ConnectivityManager connectivityManager = 
			(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try{
			Method connectivityManagerField = 
				connectivityManager.getClass().getDeclaredMethod("setMobileDataEnabled", boolean.class);
			connectivityManagerField.invoke(connectivityManager, enabled);
			return 0;
		}catch(Exception e){
			e.printStackTrace();
		}
		return -1;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means that no client can bind to this service.
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		ConnectivityManager connectivityManager = 
			(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		// The intent flags pick the toggle: 0 Wi-Fi, 1 mobile data, 2 Bluetooth, 3 GPS. Any other
		// value, or the null intent of a restart, does nothing.
		action = intent == null ? -1 : intent.getFlags();
		switch (action) {
		case 0:
			// Wi-Fi is flipped from its current enabled state.
			if(wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(false);
				Toast.makeText(PopMenuMoreService.this, R.string.closeing_something_wifi, Toast.LENGTH_SHORT).show();
			} else {
				wifiManager.setWifiEnabled(true);
				Toast.makeText(PopMenuMoreService.this, R.string.openning_something_wifi, Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			// This tests whether the mobile network is connected, not whether data is switched on.
			// A null NetworkInfo takes the enable branch.
			if(networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
				setMobileDataEnabled(this, false);
				Toast.makeText(PopMenuMoreService.this, R.string.closeing_something_gprs, Toast.LENGTH_SHORT).show();
			} else {
				setMobileDataEnabled(this, true);
				Toast.makeText(PopMenuMoreService.this, R.string.openning_something_gprs, Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			// Without a Bluetooth adapter, the request is dropped with no toast.
			if(bluetoothAdapter == null) {
				break;
			}
			if(bluetoothAdapter.isEnabled()) {
				bluetoothAdapter.disable();
				Toast.makeText(PopMenuMoreService.this, R.string.closeing_something_bluetoolth, Toast.LENGTH_SHORT).show();
			} else {
				bluetoothAdapter.enable();
				Toast.makeText(PopMenuMoreService.this, R.string.openning_something_bluetoolth, Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:
			// Both branches call the same toggle; the current GPS provider state only decides
			// which toast is shown.
			if(!Settings.Secure.isLocationProviderEnabled(getContentResolver(), LocationManager.GPS_PROVIDER)) {
				toggleGps();
				Toast.makeText(PopMenuMoreService.this, R.string.openning_something_gps, Toast.LENGTH_SHORT).show();
			} else {
				toggleGps();
				Toast.makeText(PopMenuMoreService.this, R.string.closeing_something_gps, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends a broadcast to the system settings widget provider through an immutable PendingIntent,
	 * with the alternative category and a custom data URI. A cancelled PendingIntent is printed
	 * and otherwise ignored.
	 */
	private void toggleGps() {
		final Intent intent = new Intent();
	    intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
	    intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
	    intent.setData(Uri.parse("custom:3"));
	    try {
	        PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE).send();
	    } catch (PendingIntent.CanceledException e) {
	        e.printStackTrace();
	    }
	}
	
}
