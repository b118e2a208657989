/*
 * Shows a site page in a WebView locked to landscape. A URL from the launch intent that does not
 * start with "http" gets the tablet or mobile site base, chosen by the isTablet extra. The page is
 * requested by POST, with the app name and version as the body. A FullscreenVideoClient handles
 * browser chrome events, and Back first closes its video view, then steps back through WebView
 * history. WebView's own pause and resume methods are called by reflection, and a share item sends
 * the page title and URL.
 */
package com.minovik.rsdbikebuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.analytics.tracking.android.EasyTracker;

import java.lang.reflect.InvocationTargetException;

import org.apache.http.util.EncodingUtils;

public class RSDWebActivity extends FragmentActivity {
	/**
	 * Kept in a field so onKeyDown can ask whether a video view is open; cleared in onDestroy.
	 */
	FullscreenVideoClient chromeClient;

	private void loadUrl(String url) {
		// Both http and https links pass unchanged; "parts" on a tablet becomes the rsd_url string
		// followed by "parts".
		if (!url.startsWith("http")) {
			if (getIntent().getExtras().getBoolean("isTablet")) {
				url = getString(R.string.rsd_url) + url;
			} else {
				url = getString(R.string.rsd_mobile_url) + url;
			}
		}
		
		WebView webView = (WebView)findViewById(R.id.webview);
		
		Context context = getApplicationContext();
		String version = "0.0";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("RSDWebActivity", "--> onPause NameNotFoundException:" + e.getLocalizedMessage());
		}
		
		// Version "1.2" gives "app-name=rsd&app-version=android1.2", with no separator between
		// "android" and the version.
		String data = "app-name=rsd&app-version=android" + version;

		setProgressBarIndeterminateVisibility(true);
		setProgressBarVisibility(true);
		webView.postUrl(url, EncodingUtils.getBytes(data, "base64"));
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws; they enable
        // the progress indicators shown in loadUrl.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.rsd_web_view);
		setTitle(R.string.app_name);
		
		// Created before the WebView is set up so the same client instance is both installed and
		// kept for onKeyDown.
		chromeClient = new FullscreenVideoClient(this);
		
		WebView webView = (WebView)findViewById(R.id.webview);
		webView.setWebViewClient(new TrackingWebViewClient(this));
		webView.setWebChromeClient(chromeClient);
		// JavaScript is on for the site's pages, and plugins load only on demand.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		
		// The code requires the launching intent to carry extras; a null URL extra leaves the view
		// blank.
		String url = getIntent().getExtras().getString("URL");
		if (url != null) {
			loadUrl(url);
		}
		
		// force landscape mode
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_web, menu);
		return true;
	}
	
	@Override
	public void onDestroy() {
		chromeClient = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		WebView webView = (WebView)findViewById(R.id.webview);

		// Back first closes an open fullscreen video through onCompletion(null). Otherwise it goes
		// back in WebView history. Only when neither applies does the default handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (chromeClient.hasVideoView()) {
				chromeClient.onCompletion(null);
				return true;
			} else if (webView.canGoBack()){
				webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = false;
		switch (item.getItemId()) {
			case R.id.menu_share:
				WebView webView = (WebView)findViewById(R.id.webview);
				
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, webView.getTitle());
				// Shared text has a fixed line, the page title and the page URL, each on its own
				// line.
				sharingIntent.putExtra(Intent.EXTRA_TEXT, "Found this with the #MotoGarage app!\n" + webView.getTitle() + "\n" + webView.getUrl());
				startActivity(Intent.createChooser(sharingIntent, getString(R.string.menu_share)));

				retVal = true;
				break;
			default:
				// Items other than share go to default handling, and its result is returned.
				retVal = super.onOptionsItemSelected(item);
		}
		return retVal;
    }

	@Override
	public void onPause() {
		super.onPause();
		WebView webView = (WebView)findViewById(R.id.webview);
		try {
			// Finding WebView.onPause by reflection at run time means a platform without the
			// method only logs NoSuchMethodException and does not fail.
			Class.forName("android.webkit.WebView")
					.getMethod("onPause", (Class[]) null)
					.invoke(webView, (Object[]) null);

		} catch(ClassNotFoundException cnfe) {
			Log.e("RSDWebActivity", "--> onPause ClassNotFoundException:" + cnfe.getLocalizedMessage());

		} catch(NoSuchMethodException nsme) {
			Log.e("RSDWebActivity", "--> onPause NoSuchMethodException:" + nsme.getLocalizedMessage());

		} catch(InvocationTargetException ite) {
			Log.e("RSDWebActivity", "--> onPause InvocationTargetException:" + ite.getLocalizedMessage());

		} catch (IllegalAccessException iae) {
			Log.e("RSDWebActivity", "--> onPause IllegalAccessException:" + iae.getLocalizedMessage());
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		WebView webView = (WebView)findViewById(R.id.webview);
		try {
			// Same reflective call for onResume; any exception is only logged.
			Class.forName("android.webkit.WebView")
					.getMethod("onResume", (Class[]) null)
					.invoke(webView, (Object[]) null);

		} catch(Exception e) {
			Log.e("RSDWebActivity", "--> onResume Exception:" + e.getLocalizedMessage());
		}
	}
	
	@Override
	public void onStop() {
	  super.onStop();
	  // Reports the activity stop to EasyTracker.
	  EasyTracker.getInstance().activityStop(this); 
	}
}
