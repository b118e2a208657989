/*
 * Stand-in for the Google Analytics v2 EasyTracker: an activity's stop ends its tracking, which
 * is logged, as the analytics server can't be had.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public class EasyTracker {
	private static final EasyTracker instance = new EasyTracker();

	public static EasyTracker getInstance() {
		return instance;
	}

	public void activityStop(Activity activity) {
		Log.i("GAV2", "tracking ended for " + activity.getClass().getSimpleName());
	}
}
