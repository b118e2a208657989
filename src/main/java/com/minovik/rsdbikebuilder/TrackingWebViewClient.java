package com.minovik.rsdbikebuilder;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

public class TrackingWebViewClient extends WebViewClient {
	
	final RSDWebActivity activity;
	
	public TrackingWebViewClient(RSDWebActivity parentActivity) {
		super();
		activity = parentActivity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The local asset page is left to the WebView's own loading.
		if (url.equals("file:///android_asset/webkit/")) {
			return false;
		}
		if (url.startsWith("market://details?id=")) {
			// Market links are consumed without being loaded.
			return true;
		}
		view.loadUrl(url);
		
		// Now do any Google Analytics
		Tracker googleTracker = GoogleAnalytics.getInstance(activity).getDefaultTracker();
		if (googleTracker != null) {
			// Actually track page view with Google Analytics
			String currentURLStr = url;
			String prefix = "http://motorcycle-parts.example/";
			if (currentURLStr.startsWith(prefix)) {
				currentURLStr = currentURLStr.substring(prefix.length());
			} else {
				prefix = "http://www.motorcycle-parts.example/";
				if (currentURLStr.startsWith(prefix)) {
					currentURLStr = currentURLStr.substring(prefix.length());
				}
			}
			googleTracker.setAppScreen("RSDWebActivity");
			googleTracker.sendView(currentURLStr);
		}
		return true;
	}
}
