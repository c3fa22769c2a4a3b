package com.mirevik.android.common.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Manage all of the activities.
 * 
 * <p>
 * Hold a stack object that is class {@link java.util.Stack}. You can use
 * push/finish/removeActivity method to operate stack object.
 * 
 */
public final class ActivityStack {
	/**
	 * Static and shared. Null until the first pushActivity, so removeActivity and finishAll need a
	 * push first.
	 */
	private static Stack<Activity> activities;
	private static ActivityStack instance = null;
	
	private ActivityStack() {
	}

	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		
		return instance;
	}
	
	/**
	 * Remove the specified activity from stack.
	 */
	public static void removeActivity(Activity activity) {
		// Null is ignored. Removing an activity that is not stacked does nothing.
		if (activity != null) {
			activities.remove(activity);
		}
	}
	
	/**
	 * Finish all activities.
	 */
	public static void finishAll() {
		// Finishes the newest activity first, until the stack is empty.
		Activity activity = null;
		
		while (true) {
			if (!activities.empty()) {
				activity = activities.lastElement();
			}
			
			if (activity == null) {
				break;
			}

			if (activity != null) {
				activity.finish();
				// BaseActivity.finish already removes itself. This remove covers other Activity
				// types.
				activities.remove(activity);
				activity = null;
			}
		}
	}
	
	/**
	 * Push the specified activity to stack.
	 */
	public static void pushActivity(Activity activity) {
		if (activities == null) {
			activities = new Stack<Activity>();
		}
		
		// Not checked for duplicates. Each push adds another entry.
		activities.add(activity);
	}
}
