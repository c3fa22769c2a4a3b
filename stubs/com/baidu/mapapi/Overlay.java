/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): something drawn
 * over the map that may take taps.
 */
package com.baidu.mapapi;

import android.graphics.Canvas;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** Returns true when the overlay handled the tap. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
