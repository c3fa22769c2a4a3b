/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): an overlay that
 * marks the device's own last known position (from the platform LocationManager) and draws a
 * north marker when the compass is enabled.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;

public class MyLocationOverlay extends Overlay {

	private final Context context;
	private final MapView mapView;
	private GeoPoint myLocation;
	private boolean compassEnabled;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.context = context;
		this.mapView = mapView;
	}

	public boolean enableMyLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} catch (SecurityException e) {
			// no location permission: the position stays unknown
		}
		if (location != null) {
			myLocation = new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6));
			mapView.invalidate();
		}
		return location != null;
	}

	public boolean enableCompass() {
		compassEnabled = true;
		mapView.invalidate();
		return true;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (myLocation != null) {
			Point p = mapView.getProjection().toPixels(myLocation, null);
			paint.setColor(Color.BLUE);
			canvas.drawCircle(p.x, p.y, 8, paint);
		}
		if (compassEnabled) {
			paint.setColor(Color.BLACK);
			paint.setTextSize(24);
			canvas.drawText("N", 16, 32, paint);
		}
	}
}
