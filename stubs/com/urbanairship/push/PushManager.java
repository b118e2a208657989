/*
 * Stand-in for the Urban Airship push manager. Push on or off and the device's push id (APID) are
 * kept in the stand-in's own shared preferences; no push server can be had to send pushes.
 */
package com.urbanairship.push;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;

import com.urbanairship.UAirship;

import java.util.UUID;

public class PushManager {
	public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.NOTIFICATION_OPENED";

	private static PushManager instance = null;

	private final Application application;
	private final PushPreferences preferences;
	private Class<? extends BroadcastReceiver> intentReceiver = null;

	private PushManager(Application application) {
		this.application = application;
		preferences = new PushPreferences(application);
	}

	public static synchronized PushManager shared() {
		if (instance == null || instance.application != UAirship.getApplication()) {
			instance = new PushManager(UAirship.getApplication());
		}
		return instance;
	}

	public static void enablePush() {
		SharedPreferences.Editor editor = shared().preferences.prefs.edit().putBoolean("push_enabled", true);
		if (shared().getAPID() == null) {
			editor.putString("apid", UUID.randomUUID().toString());
		}
		editor.commit();
	}

	public static void disablePush() {
		shared().preferences.prefs.edit().putBoolean("push_enabled", false).commit();
	}

	public String getAPID() {
		return preferences.prefs.getString("apid", null);
	}

	/** The receiver that opened pushes would be sent to. */
	public void setIntentReceiver(Class<? extends BroadcastReceiver> receiver) {
		intentReceiver = receiver;
	}

	public PushPreferences getPreferences() {
		return preferences;
	}
}
