/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): the base activity
 * of a map screen.
 */
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	/** The stand-in map draws without an engine, so this only checks that one was made. */
	protected boolean initMapActivity(BMapManager manager) {
		return manager != null;
	}

	protected abstract boolean isRouteDisplayed();
}
