/*
 * Robolectric tests of the push setup that runs when the app starts and of
 * PushPreferencesActivity. Before each test Robolectric creates the application, whose setup takes
 * off with the push client; the first three tests only check what that setup left in the log and
 * in the push client's preferences. The last test opens the preferences screen from the main menu
 * and checks that each checkbox changes both the stored choice and the push client state.
 */
package com.minovik.rsdbikebuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.urbanairship.push.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * The first UALib entry is the take-off message logged during the application's start.
	 */
	private static String takeOffLog() {
		return ShadowLog.getLogsForTag("UALib").get(0).msg;
	}

	/**
	 * The shared preferences file where the push client keeps push on or off and the device's id.
	 */
	private static SharedPreferences pushClientState() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.urbanairship.push", Context.MODE_PRIVATE);
	}

	@Test
	public void startTakesOffWithDevelopmentKeysAndEnablesPush() {
		// The development key shows that take-off ran with inProduction false.
		assertEquals("Take off, registering with app key dev-app-key", takeOffLog());
		assertTrue(pushClientState().getBoolean("push_enabled", false));
		assertNotNull(PushManager.shared().getAPID());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void tabletTakesOffWithItsOwnKeys() {
		assertEquals("Take off, registering with app key dev-app-key-hd", takeOffLog());
	}

	@Test
	public void pushStaysOffWhenTheUserTurnedItOff() {
		Application app = RuntimeEnvironment.getApplication();
		// Clears the push client state, saves the user's "off" choice and reruns the start: no
		// push_enabled key and no id means enablePush was never called.
		pushClientState().edit().clear().commit();
		app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("enable-push", false).commit();
		app.onCreate();
		assertFalse(pushClientState().contains("push_enabled"));
		assertNull(PushManager.shared().getAPID());
	}

	@Test
	public void preferencesScreenChangesPushSoundAndVibration() {
		ActivityController<RSDActivity> main = Robolectric.buildActivity(RSDActivity.class).setup();
		shadowOf(main.get()).clickMenuItem(R.id.menu_preferences);
		// Stopped so the main activity's slideshow timer does not outlive the test.
		main.get().stopSlideshow();
		Intent opened = shadowOf(main.get()).getNextStartedActivity();
		PushPreferencesActivity screen = Robolectric.buildActivity(PushPreferencesActivity.class, opened).setup().get();
		CheckBox push = (CheckBox) screen.findViewById(R.id.push_option);
		CheckBox sound = (CheckBox) screen.findViewById(R.id.sound_option);
		CheckBox vibrate = (CheckBox) screen.findViewById(R.id.vibrate_option);
		assertTrue(push.isChecked());
		// The push client starts with sound and vibration off.
		assertFalse(sound.isChecked() || vibrate.isChecked());

		SharedPreferences choices = screen.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
		// Each click toggles the box, and both the app's "enable-push" value and the push client's
		// flag must follow it.
		push.performClick();
		assertFalse(choices.getBoolean("enable-push", true));
		assertFalse(pushClientState().getBoolean("push_enabled", true));
		push.performClick();
		assertTrue(choices.getBoolean("enable-push", false));
		assertTrue(pushClientState().getBoolean("push_enabled", false));

		sound.performClick();
		vibrate.performClick();
		assertTrue(PushManager.shared().getPreferences().isSoundEnabled());
		assertTrue(PushManager.shared().getPreferences().isVibrateEnabled());
		// A fresh screen shows vibration checked, so the choice was kept in the push client's
		// preferences.
		screen = Robolectric.buildActivity(PushPreferencesActivity.class).setup().get();
		assertTrue(((CheckBox) screen.findViewById(R.id.vibrate_option)).isChecked());
	}
}
