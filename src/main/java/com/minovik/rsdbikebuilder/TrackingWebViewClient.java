/*
 * Decides how each link the WebView follows is handled: the bundled asset URL loads normally,
 * market links are dropped, other non-http schemes go to a system app when one exists, and
 * everything else is loaded in the same WebView and sent to Google Analytics as a page view.
 */
package com.minovik.rsdbikebuilder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
		if (url.equals("file:///android_asset/webkit/")) {
			// Returning false lets the WebView load this URL itself.
			return false;
		}
		if (url.startsWith("market://details?id=")) {
			// Returning true without loading anything drops market links.
			return true;
		}
		if (!url.startsWith("http")) {
			// Other schemes, such as tel: and mailto:, are handed to the system when it has an app for them.
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			} catch (ActivityNotFoundException e) {
			}
		}
		// Non-http links that no installed app can open fall through to here and are loaded in the
		// WebView.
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
