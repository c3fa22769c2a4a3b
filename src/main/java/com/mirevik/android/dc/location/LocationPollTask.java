/*
 * Runs on the service's poll thread and every 300000 ms (5 minutes) reads the provider's last
 * known location and the current user's code. If either coordinate is 0, the reading is treated as
 * having no fix. Otherwise a new log row is written only when the user code changed or a
 * coordinate moved more than 0.001 from the service's stored values. For example, stored 31.2000
 * and read 31.2008 is unchanged, but 31.2020 is logged.
 */
package com.mirevik.android.dc.location;

import android.location.Location;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.LocationLogDao;
import com.mirevik.android.dc.model.LocationLog;

import java.util.Date;

final class LocationPollTask implements Runnable {
	final GpsService service;

	LocationPollTask(GpsService service) {
		this.service = service;
	}

	public final void run() {
		while (true) {
			double latitude = 0d;
			double longitude = 0d;
			Location location = service.locationManager.getLastKnownLocation(service.provider);
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
			String userCode = (BaseActivity.currentUser == null) ? null : BaseActivity.currentUser.getUserCode();
			boolean locationChanged = false;
			// A zero coordinate stands for no fix here, so a real fix exactly on the equator or
			// the prime meridian is never logged.
			if ((latitude != 0) && (longitude != 0)) {
				locationChanged = !(GpsService.isSameUserCode(service.userCode, userCode)
						&& GpsService.isSameCoordinate(service.latitude, latitude)
						&& GpsService.isSameCoordinate(service.longitude, longitude));
			}
			String tag = GpsService.TAG;
			String message = "locationChanged = " + locationChanged + ", 经度 = " + longitude + ", 纬度 = " + latitude;
			if (locationChanged) {
				// The service fields are updated before the insert, so the next pass compares
				// against this reading even if the insert throws.
				service.userCode = userCode;
				service.latitude = latitude;
				service.longitude = longitude;
				LocationLog log = new LocationLog();
				log.setLatitude(service.latitude);
				log.setLongitude(service.longitude);
				log.setUserCode(service.userCode);
				log.setGpsTime(new Date());
				log.setExportFlag(0);
				LocationLogDao locationLogDao = (LocationLogDao) DaoFactory.getInstance(service).getDao(13);
				locationLogDao.insert(log);
			}
			try {
				// If onDestroy interrupted the thread while it was still working, sleep throws at
				// once, so the loop ends on this pass.
				Thread.sleep(300000);
			} catch (InterruptedException e) {
				// interrupted by the service being destroyed: the thread ends
				return;
			}
		}
	}

}
