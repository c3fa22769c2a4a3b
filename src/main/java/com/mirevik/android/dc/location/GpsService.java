/*
 * Runs as an unbound background service that logs the user's position when it changes. onCreate
 * picks a fine-accuracy, low-power provider, registers a LocationChangeListener and starts a
 * thread running LocationPollTask. onDestroy removes the listener and interrupts that thread. The
 * poll task uses the manager, provider and last-logged fields set here, so they must be assigned
 * before the thread starts.
 */
package com.mirevik.android.dc.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

public class GpsService extends Service {

	final static String TAG = GpsService.class.getSimpleName();

	// 两个坐标相差不超过0.001时视为相同
	static boolean isSameCoordinate(double oldValue, double newValue) {
		// For example, 30.1234 and 30.1241 differ by 0.0007 and count as the same; a NaN
		// difference also counts as the same, because the comparison is false.
		return !(Math.abs(oldValue - newValue) > 0.001);
	}

	// 两个都为null或内容相等时视为相同
	static boolean isSameUserCode(String oldCode, String newCode) {
		boolean same = false;
		if (oldCode == null && newCode == null) {
			same = true;
		} else if ((oldCode != null || newCode == null) && (oldCode == null || newCode != null)) {
			same = oldCode.equals(newCode);
		}
		return same;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	LocationManager locationManager;
	String provider;

	@Override
	public void onCreate() {
		super.onCreate();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		Criteria criteria = new Criteria();
		// 高精度
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// 不需要获取速度数据
		criteria.setSpeedRequired(false);
		// 不需要获取海拔方向数据
		criteria.setAltitudeRequired(false);
		// 不需要获取方位方向数据
		criteria.setBearingRequired(false);
		// 不允许有花费
		criteria.setCostAllowed(false);
		// 低功耗
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		// 获取最佳的位置提供者
		provider = locationManager.getBestProvider(criteria, true);
		if (provider == null) {
			// 定位服务全部关闭时仍按GPS登记，打开后即可定位
			provider = LocationManager.GPS_PROVIDER;
		}
		// Asks for updates at most every 150 seconds (150000 ms) and 1000 metres.
		locationManager.requestLocationUpdates(provider, 150000, 1000, locationListener);
		pollThread = new Thread(pollTask);
		pollThread.start();
	}

	@Override
	public void onDestroy() {
		// 停止定位更新并结束轮询线程
		locationManager.removeUpdates(locationListener);
		pollThread.interrupt();
		super.onDestroy();
	}

	private Thread pollThread;

	private Runnable pollTask = new LocationPollTask(this);

	private LocationListener locationListener = new LocationChangeListener(this);

	/**
	 * The values last written to the log; they start as null, 0 and 0, so the first nonzero fix
	 * normally differs and is logged.
	 */
	String userCode;
	double latitude;
	double longitude;
}
