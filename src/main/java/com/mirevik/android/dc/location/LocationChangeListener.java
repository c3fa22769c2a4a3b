/*
 * Receives the callbacks GpsService registers for location updates, but each callback only reads
 * the service tag into a local, so logged positions come from LocationPollTask's polling instead.
 */
package com.mirevik.android.dc.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationChangeListener implements LocationListener {

	final GpsService service;

	LocationChangeListener(GpsService service) {
		this.service = service;
	}

	public final void onLocationChanged(Location location) {
		String tag = GpsService.TAG;
	}

	public final void onProviderDisabled(String provider) {
		String tag = GpsService.TAG;
	}

	public final void onProviderEnabled(String provider) {
		String tag = GpsService.TAG;
	}

	public final void onStatusChanged(String provider, int status, Bundle extras) {
		String tag = GpsService.TAG;
	}

}
