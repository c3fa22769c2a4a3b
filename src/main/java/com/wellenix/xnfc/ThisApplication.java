/*
 * Application subclass that keeps a static reference to itself for looking up string resources and
 * ends the process on any uncaught exception.
 */
package com.wellenix.xnfc;

import android.app.Application;

public final class ThisApplication extends Application implements Thread.UncaughtExceptionHandler {

	private static ThisApplication instance;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		Thread.setDefaultUncaughtExceptionHandler(this);
		
		instance = this;
	}

	public static String getAppString(int id) {
		// instance is set in onCreate, so a call before then throws a NullPointerException.
		return instance.getString(id);
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		System.exit(0);
	}

}
