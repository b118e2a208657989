/*
 * Stand-in for the Google Analytics v2 client, which no registry serves: one instance for the
 * app, handing out a Tracker per property.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {
	private static GoogleAnalytics instance = null;

	private final Context app;
	private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();
	private Tracker defaultTracker = null;

	private GoogleAnalytics(Context app) {
		this.app = app;
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null || instance.app != context.getApplicationContext()) {
			instance = new GoogleAnalytics(context.getApplicationContext());
		}
		return instance;
	}

	/** The tracker of the property; the first one asked for becomes the default tracker. */
	public Tracker getTracker(String propertyId) {
		Tracker tracker = trackers.get(propertyId);
		if (tracker == null) {
			tracker = new Tracker(propertyId);
			trackers.put(propertyId, tracker);
			if (defaultTracker == null) {
				defaultTracker = tracker;
			}
		}
		return tracker;
	}

	public Tracker getDefaultTracker() {
		return defaultTracker;
	}
}
