/*
 * Stand-in for the Google Analytics v2 tracker. The analytics server can't be had, so each hit
 * that would be sent to it is logged instead.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	private final String propertyId;
	private String appScreen = null;

	Tracker(String propertyId) {
		this.propertyId = propertyId;
	}

	public void setAppScreen(String appScreen) {
		this.appScreen = appScreen;
	}

	public void sendView(String view) {
		Log.i("GAV2", "view hit for " + propertyId + ": " + (appScreen == null ? "" : appScreen + " ") + view);
	}
}
