/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): moves and zooms
 * its MapView.
 */
package com.baidu.mapapi;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	public int setZoom(int zoom) {
		mapView.zoom = Math.max(MapView.MIN_ZOOM, Math.min(MapView.MAX_ZOOM, zoom));
		mapView.invalidate();
		return mapView.zoom;
	}
}
