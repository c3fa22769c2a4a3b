/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a plain map view
 * with no tiles. It draws its overlays over a plain background, passes taps to them (the last
 * added first) and, with built-in zoom controls on, shows "+" and "-" boxes that change the zoom.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	static final int MIN_ZOOM = 3;
	static final int MAX_ZOOM = 18;
	private static final int ZOOM_BOX = 48;

	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 12;
	private boolean builtInZoomControls;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
		invalidate();
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return projection;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE0));
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this, false);
		}
		if (builtInZoomControls) {
			int right = getWidth();
			int bottom = getHeight();
			paint.setColor(Color.DKGRAY);
			canvas.drawRect(right - ZOOM_BOX, bottom - 2 * ZOOM_BOX, right, bottom, paint);
			paint.setColor(Color.WHITE);
			paint.setTextSize(32);
			canvas.drawText("+", right - ZOOM_BOX + 14, bottom - ZOOM_BOX - 12, paint);
			canvas.drawText("-", right - ZOOM_BOX + 18, bottom - 12, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This stub takes every non-UP event and acts only on the lift, so a drag never moves the
		// map, unlike Baidu's MapView, which pans when dragged.
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (builtInZoomControls && x >= getWidth() - ZOOM_BOX && y >= getHeight() - 2 * ZOOM_BOX) {
			controller.setZoom(y < getHeight() - ZOOM_BOX ? zoom + 1 : zoom - 1);
			return true;
		}
		GeoPoint point = projection.fromPixels(x, y);
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i).onTap(point, this)) {
				break;
			}
		}
		performClick();
		return true;
	}
}
