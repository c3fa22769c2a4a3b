/*
 * Draws each courier on the map as a red dot with a black name label. On a tap near a dot, it
 * stores that courier on the activity and shows its info dialog. The list starts empty and is
 * replaced as a whole by the load task, so drawing and hit testing use whatever list was last
 * assigned.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 快递员位置图层：在地图上标出各快递员的位置，点击快递员显示其信息对话框。
 */
final class CourierLocationOverlay extends MyLocationOverlay {

	/** 点击位置与快递员标记的最大距离(像素) */
	private static final int TAP_RADIUS = 24;

	final QueryCourierActivity activity;

	/** 每个快递员的 userName、sim、imei、gpsTime、latitude、longitude */
	List<Map<String, String>> couriers = new ArrayList<Map<String, String>>();

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	CourierLocationOverlay(Context context, QueryCourierActivity activity, MapView mapView) {
		super(context, mapView);
		this.activity = activity;
	}

	private static GeoPoint toGeoPoint(Map<String, String> courier) {
		double latitude = Double.parseDouble(courier.get("latitude"));
		double longitude = Double.parseDouble(courier.get("longitude"));
		// Degrees are scaled to the integer microdegrees that GeoPoint takes, so 31.5 becomes
		// 31500000; a missing or non-numeric coordinate throws.
		return new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
	}

	@Override
	public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);
		paint.setTextSize(20);
		for (Map<String, String> courier : couriers) {
			Point p = mapView.getProjection().toPixels(toGeoPoint(courier), null);
			paint.setColor(Color.RED);
			canvas.drawCircle(p.x, p.y, 10, paint);
			paint.setColor(Color.BLACK);
			canvas.drawText(courier.get("userName"), p.x + 12, p.y + 6, paint);
		}
	}

	@Override
	public final boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.getProjection().toPixels(point, null);
		for (Map<String, String> courier : couriers) {
			Point p = mapView.getProjection().toPixels(toGeoPoint(courier), null);
			// The hit test is a square reaching 24 pixels each way from the dot, so a tap at
			// offset (20, -15) hits; the first matching courier in list order wins.
			if (Math.abs(p.x - tap.x) <= TAP_RADIUS && Math.abs(p.y - tap.y) <= TAP_RADIUS) {
				activity.userInfo = courier;
				// Removing dialog 1 before showing it makes the activity build the dialog again
				// for the newly chosen courier, instead of reusing the cached one.
				activity.removeDialog(1);
				activity.showDialog(1);
				return true;
			}
		}
		return super.onTap(point, mapView);
	}

}
