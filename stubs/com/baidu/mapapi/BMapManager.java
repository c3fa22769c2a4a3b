/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): the map engine
 * handle. It keeps the key it was given and whether it runs; the stand-in map needs no engine,
 * so nothing reads them.
 */
package com.baidu.mapapi;

import android.app.Application;

public class BMapManager {

	private String key;
	private boolean running;

	public BMapManager(Application application) {
	}

	/** Takes the API key; the listener is not used by the stand-in. */
	public boolean init(String key, Object listener) {
		this.key = key;
		return key != null;
	}

	public boolean start() {
		running = key != null;
		return running;
	}

	public boolean stop() {
		running = false;
		return true;
	}

	public void destroy() {
		running = false;
		key = null;
	}
}
