/*
 * Robolectric tests of RSDWebActivity: site pages posted with the app name and version, handling
 * of clicked links, the fullscreen video view, the back key and the share menu. PostingWebView
 * extends Robolectric's WebView shadow so that it records the last postUrl call, and posted gets
 * that shadow for a given activity. Most tests open the screen with a page and a tablet flag, as
 * RSDActivity would.
 */
package com.minovik.rsdbikebuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPageTest.PostingWebView.class)
public class WebPageTest {
	/** Robolectric's WebView with the posted page kept. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		/**
		 * The URL and body of the last postUrl call; they stay null if postUrl is never called.
		 */
		String postedUrl;
		String postedBody;

		@Implementation
		protected void postUrl(String url, byte[] body) {
			postedUrl = url;
			// The body bytes are turned into text with the default charset, so the test can
			// compare the form fields as a string.
			postedBody = new String(body);
		}
	}

	private ActivityController<RSDWebActivity> controller;

	/**
	 * Builds the same two extras, URL and isTablet, that the main screen puts into its intent.
	 */
	private RSDWebActivity open(String page, boolean isTablet) {
		Intent intent = new Intent().putExtra("URL", page).putExtra("isTablet", isTablet);
		controller = Robolectric.buildActivity(RSDWebActivity.class, intent).setup();
		return controller.get();
	}

	private static WebView webView(RSDWebActivity activity) {
		return (WebView) activity.findViewById(R.id.webview);
	}

	private static PostingWebView posted(RSDWebActivity activity) {
		// Shadow.extract returns the shadow that Robolectric attached to this WebView, which is a
		// PostingWebView because of the @Config above.
		return (PostingWebView) Shadow.extract(webView(activity));
	}

	@Test
	public void pagesArePostedToTheSiteWithTheVersion() {
		RSDWebActivity phone = open("blog", false);
		// On a phone the page name is joined to the site's base address, and the app name and
		// version go in a form-encoded body.
		assertEquals("http://motorcycle-parts.example/blog", posted(phone).postedUrl);
		assertEquals("app-name=rsd&app-version=android1.0", posted(phone).postedBody);
		// On a phone the web screen asks for landscape.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, phone.getRequestedOrientation());
		controller.pause();
		// Pausing and resuming the activity must reach the WebView.
		assertTrue(posted(phone).wasOnPauseCalled());
		controller.resume();
		assertTrue(posted(phone).wasOnResumeCalled());

		// A tablet uses the www host, and a full URL is posted as it is.
		assertEquals("http://www.motorcycle-parts.example/blog", posted(open("blog", true)).postedUrl);
		assertEquals("https://other.example/page", posted(open("https://other.example/page", false)).postedUrl);
	}

	@Test
	public void linksAreLoadedAndTrackedAndMarketLinksConsumed() {
		// The page is opened through the parts button, so the intent is the one the app itself
		// builds.
		ActivityController<RSDActivity> main = Robolectric.buildActivity(RSDActivity.class).setup();
		main.get().findViewById(R.id.parts_button).performClick();
		main.get().stopSlideshow();
		Intent parts = shadowOf(main.get()).getNextStartedActivity();
		RSDWebActivity activity = Robolectric.buildActivity(RSDWebActivity.class, parts).setup().get();
		WebView webView = webView(activity);
		WebViewClient client = posted(activity).getWebViewClient();

		// A market link is consumed. A tel link is consumed and opened with an intent that carries
		// the number, and neither one loads anything into the WebView.
		assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=com.example"));
		assertTrue(client.shouldOverrideUrlLoading(webView, "tel:5551234"));
		assertEquals("tel:5551234", shadowOf(activity).getNextStartedActivity().getDataString());
		assertNull(posted(activity).getLastLoadedUrl());
		// A file link returns false, so the WebView loads it itself.
		assertFalse(client.shouldOverrideUrlLoading(webView, "file:///android_asset/webkit/"));
		// A link on the site is loaded through loadUrl and tracked by its path relative to the
		// site, here "parts/exhaust".
		assertTrue(client.shouldOverrideUrlLoading(webView, "http://www.motorcycle-parts.example/parts/exhaust"));
		assertEquals("http://www.motorcycle-parts.example/parts/exhaust", posted(activity).getLastLoadedUrl());
		ShadowLog.LogItem hit = ShadowLog.getLogsForTag("GAV2").get(ShadowLog.getLogsForTag("GAV2").size() - 1);
		assertEquals("view hit for UA-00000000-1: RSDWebActivity parts/exhaust", hit.msg);
	}

	@Test
	public void fullscreenVideoTakesOverUntilBackClosesIt() {
		RSDWebActivity activity = open("videos", false);
		FrameLayout frame = new FrameLayout(activity);
		VideoView video = new VideoView(activity);
		frame.addView(video);
		video.requestFocus();
		boolean[] hidden = {false};
		// Shows a frame holding a focused VideoView; the callback sets hidden[0] once the custom
		// view is closed.
		posted(activity).getWebChromeClient().onShowCustomView(frame, () -> hidden[0] = true);

		ViewGroup dummy = (ViewGroup) activity.findViewById(R.id.dummyview);
		// The video is moved into dummyview, which becomes visible, and the WebView is hidden.
		assertEquals(video, dummy.getChildAt(0));
		assertEquals(View.VISIBLE, dummy.getVisibility());
		assertEquals(View.INVISIBLE, webView(activity).getVisibility());

		// Back is used up by closing the video: dummyview is emptied, the WebView comes back, the
		// callback runs, and the WebView does not go back in its history.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(0, dummy.getChildCount());
		assertEquals(View.VISIBLE, webView(activity).getVisibility());
		assertTrue(hidden[0]);
		assertEquals(0, posted(activity).getGoBackInvocations());
	}

	@Test
	public void backGoesBackInTheWebHistory() {
		RSDWebActivity activity = open("bikes", false);
		// With two pages in the history, back calls goBack once and the WebView returns to the
		// first page.
		posted(activity).pushEntryToHistory("http://motorcycle-parts.example/bikes/1");
		posted(activity).pushEntryToHistory("http://motorcycle-parts.example/bikes/2");
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, posted(activity).getGoBackInvocations());
		assertEquals("http://motorcycle-parts.example/bikes/1", webView(activity).getOriginalUrl());
	}

	@Test
	public void shareOffersTitleAndUrl() {
		RSDWebActivity activity = open("apparel", false);
		// Share opens a chooser around a SEND intent that has the page title as its subject and
		// text ending in a newline and the page's URL.
		webView(activity).loadUrl("http://motorcycle-parts.example/apparel/jacket");
		shadowOf(activity).clickMenuItem(R.id.menu_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(webView(activity).getTitle(), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://motorcycle-parts.example/apparel/jacket"));
	}
}
