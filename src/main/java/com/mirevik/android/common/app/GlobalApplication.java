package com.mirevik.android.common.app;

import android.app.Application;

/**
 * Global application.
 * <p>
 * {@link #onCreate()} will be called when application startup.
 * <p>
 * You can get ActivityStack that contain all of activities which are opened.
 * Also can finish all activities when application exiting or other time.
 * 
 */
public class GlobalApplication extends Application {
	/**
	 * Null until onCreate runs.
	 */
	private ActivityStack activityStack;
	
	/**
	 * Get activity stack of application.
	 */
	public final ActivityStack getActivityStack() {
		return activityStack;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Application#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		
		// The crash handler is installed before the activity stack is obtained, so crashes during
		// later startup are still recorded.
		CrashHandler.getInstance().init(getApplicationContext());
		activityStack = ActivityStack.getInstance();
	}
}
