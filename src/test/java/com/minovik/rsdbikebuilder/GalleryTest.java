/*
 * Robolectric tests of RSDActivity: the gallery pages, the slideshow timer, the first-run welcome
 * dialog, the long-press wallpaper menu, the about dialog, the site buttons, URLs from opened
 * pushes, rotation and analytics hits. DeviceWallpaperManager stands in for WallpaperManager
 * through static fields that tests set before starting the activity. Most tests call start, which
 * keeps the controller so that stopTimer can stop the slideshow after each test. The slideshow's
 * state is read by reflection from the private field timer.
 */
package com.minovik.rsdbikebuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.urbanairship.push.PushManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GalleryTest.DeviceWallpaperManager.class)
public class GalleryTest {
	/** The device's wallpaper service: keeps what is set, sized as a launcher would ask. */
	@Implements(WallpaperManager.class)
	public static class DeviceWallpaperManager {
		/**
		 * The last bitmap given to setBitmap; the wallpaper tests compare its size.
		 */
		static Bitmap wallpaper;
		/**
		 * When true, setBitmap throws as a device with no free storage would;
		 * failedWallpaperShowsTheError uses it to reach the error toast.
		 */
		static boolean storageFull;
		/**
		 * When true, both desired sizes are 0, the case in which the image is expected to be set
		 * at its own size.
		 */
		static boolean noDesiredSize;

		@Implementation
		protected void setBitmap(Bitmap bitmap) throws IOException {
			if (storageFull) {
				throw new IOException("no space left");
			}
			wallpaper = bitmap;
		}

		@Implementation
		protected int getDesiredMinimumWidth() {
			// 640 by 470 is the size the wallpaper test expects the chosen image to be scaled to.
			return noDesiredSize ? 0 : 640;
		}

		@Implementation
		protected int getDesiredMinimumHeight() {
			return noDesiredSize ? 0 : 470;
		}
	}

	private ActivityController<RSDActivity> controller;

	/**
	 * setup runs create, start and resume; idle then runs the tasks posted to the main looper,
	 * such as showing the welcome dialog.
	 */
	private RSDActivity start(Intent intent) {
		controller = Robolectric.buildActivity(RSDActivity.class, intent).setup();
		idle();
		return controller.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A non-null timer field means the slideshow is running, so renaming that field in RSDActivity
	 * breaks these tests.
	 */
	private static boolean slideshowRunning(RSDActivity activity) throws Exception {
		Field timer = RSDActivity.class.getDeclaredField("timer");
		timer.setAccessible(true);
		return timer.get(activity) != null;
	}

	/**
	 * Each pager child is a ViewGroup whose first child is the image; child is an index among the
	 * created children, not an adapter position.
	 */
	private static GalleryImageView page(RSDActivity activity, int child) {
		return (GalleryImageView) ((ViewGroup) activity.viewPager.getChildAt(child)).getChildAt(0);
	}

	@After
	public void stopTimer() {
		// A running slideshow timer would go on firing after the test, so it is stopped here.
		if (controller != null) {
			controller.get().stopSlideshow();
		}
	}

	@Test
	public void galleryShowsTheBikeImages() {
		RSDActivity activity = start(null);
		assertEquals(14, activity.pagerAdapter.getCount());
		GalleryImageView page = page(activity, 0);
		Bitmap shown = ((BitmapDrawable) page.getDrawable()).getBitmap();
		Bitmap first = ((BitmapDrawable) activity.getResources().getDrawable(RSDActivity.images[0])).getBitmap();
		// The two drawables are separate objects, so the test compares one pixel to check that
		// page 0 shows images[0].
		assertEquals(first.getPixel(0, 0), shown.getPixel(0, 0));
	}

	@Test
	public void slideshowAdvancesWrapsAndStops() throws Exception {
		RSDActivity activity = start(null);
		assertTrue(slideshowRunning(activity));
		// The task is run directly instead of waiting for the timer: from page 0 it goes to 1, and
		// from 13, the last of 14 pages, it wraps to 0.
		new SlideshowTimerTask(activity).run();
		assertEquals(1, activity.viewPager.getCurrentItem());
		activity.viewPager.setCurrentItem(13, false);
		new SlideshowTimerTask(activity).run();
		assertEquals(0, activity.viewPager.getCurrentItem());

		// Touching the pager stops the slideshow, lifting the finger starts it again, and pausing
		// the activity stops it.
		activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertFalse(slideshowRunning(activity));
		activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(slideshowRunning(activity));
		controller.pause();
		assertFalse(slideshowRunning(activity));
	}

	@Test
	public void welcomeShowsOnFirstRunOnly() {
		start(null);
		Dialog welcome = ShadowDialog.getLatestDialog();
		assertTrue(welcome instanceof WelcomeDialog);
		assertTrue(((TextView) welcome.findViewById(R.id.usage_text)).getText().toString().contains("wallpaper"));
		welcome.dismiss();
		controller.pause().stop().destroy();
		start(null);
		// No new dialog is shown on the second start, so the latest one is still the first welcome
		// dialog.
		assertSame(welcome, ShadowDialog.getLatestDialog());
	}

	/**
	 * Dismisses the welcome dialog, long-presses page 0 to open the menu, which must pause the
	 * slideshow, and picks the first item. The toast comes later, so the loop waits for it for up
	 * to 250 rounds of 20 ms, about 5 seconds.
	 */
	private void setWallpaperFromContextMenu(RSDActivity activity) throws Exception {
		ShadowDialog.getLatestDialog().dismiss();
		page(activity, 0).performLongClick();
		idle();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertFalse(slideshowRunning(activity));
		shadowOf(menu.getListView()).performItemClick(0);
		for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			idle();
		}
	}

	@Test
	public void contextMenuSetsTheImageAsWallpaper() throws Exception {
		DeviceWallpaperManager.wallpaper = null;
		DeviceWallpaperManager.storageFull = false;
		DeviceWallpaperManager.noDesiredSize = false;
		RSDActivity activity = start(null);
		setWallpaperFromContextMenu(activity);
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
		assertEquals(640, DeviceWallpaperManager.wallpaper.getWidth());
		assertEquals(470, DeviceWallpaperManager.wallpaper.getHeight());

		// A launcher that asks no size gets the image as it is.
		DeviceWallpaperManager.noDesiredSize = true;
		// Without clearing the earlier toast, the wait loop would end at once on the first result.
		ShadowToast.reset();
		setWallpaperFromContextMenu(activity);
		// Restored before the asserts so that the flag is back to its normal value even if an
		// assert fails.
		DeviceWallpaperManager.noDesiredSize = false;
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
		assertEquals(480, DeviceWallpaperManager.wallpaper.getWidth());
	}

	@Test
	public void failedWallpaperShowsTheError() throws Exception {
		DeviceWallpaperManager.storageFull = true;
		setWallpaperFromContextMenu(start(null));
		assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutShowsVersionAndLegalText() {
		RSDActivity activity = start(null);
		shadowOf(activity).clickMenuItem(R.id.menu_about);
		Dialog about = ShadowDialog.getLatestDialog();
		String info = ((TextView) about.findViewById(R.id.info_text)).getText().toString();
		// The version must take the place of the VERSION_STR placeholder in the text.
		assertTrue(info.contains("Version 1.0"));
		assertFalse(info.contains("VERSION_STR"));
		assertTrue(((TextView) about.findViewById(R.id.legal_text)).getText().toString().contains("warranty"));
	}

	@Test
	public void siteButtonsOpenTheirPages() {
		RSDActivity activity = start(null);
		// buttons and pages pair up by index: the blog button must open the page "blog", and so
		// on.
		int[] buttons = {R.id.blog_button, R.id.parts_button, R.id.bikes_button, R.id.videos_button, R.id.apparel_button};
		String[] pages = {"blog", "parts", "bikes", "videos", "apparel"};
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(RSDWebActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals(pages[i], opened.getStringExtra("URL"));
			// A default of true makes a missing extra fail, so the activity has to send false on
			// this phone-sized screen.
			assertFalse(opened.getBooleanExtra("isTablet", true));
		}
	}

	@Test
	public void openedPushShowsItsUrl() {
		// The receiver's launch intent is then used to start RSDActivity, which must pass the
		// push's URL on to the web screen.
		new PushReceiver().onReceive(RuntimeEnvironment.getApplication(),
				new Intent(PushManager.ACTION_NOTIFICATION_OPENED).putExtra("URL", "parts/sale"));
		Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		RSDActivity activity = start(launch);
		assertEquals("parts/sale", shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));

		// An activity that is already running gets the URL through onNewIntent and must open it
		// too.
		controller.pause().newIntent(new Intent().putExtra("URL", "bikes/new")).resume();
		assertEquals("bikes/new", shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));

		char[] tooLong = new char[200];
		Arrays.fill(tooLong, 'a');
		// start replaces controller, so the previous activity's timer has to be stopped here;
		// @After only reaches the last one.
		activity.stopSlideshow();
		activity = start(new Intent().putExtra("URL", new String(tooLong)));
		// A 200-character URL opens no web screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void rotationKeepsThePage() {
		RSDActivity activity = start(null);
		activity.viewPager.setCurrentItem(5, false);
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Changing the orientation recreates the activity, and the new one must come back on page
		// 5.
		controller.configurationChange(landscape);
		idle();
		assertNotSame(activity, controller.get());
		assertEquals(5, controller.get().viewPager.getCurrentItem());
		// Each page of the new activity must have its image and accept long presses for the
		// wallpaper menu.
		for (int i = 0; i < controller.get().viewPager.getChildCount(); i++) {
			assertNotNull(page(controller.get(), i).getDrawable());
			assertTrue(page(controller.get(), i).isLongClickable());
		}
	}

	@Test
	public void startAndStopAreTracked() {
		start(null);
		controller.pause().stop();
		StringBuilder hits = new StringBuilder();
		// GAV2 is the tag under which the analytics stubs log the hits that would be sent.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAV2")) {
			hits.append(item.msg).append('\n');
		}
		assertTrue(hits.toString().contains("view hit for UA-00000000-1: RSDActivity"));
		assertTrue(hits.toString().contains("tracking ended for RSDActivity"));
	}
}
