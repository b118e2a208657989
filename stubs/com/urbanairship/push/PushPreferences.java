/* Stand-in for the Urban Airship push preferences: sound and vibration, kept in shared preferences. */
package com.urbanairship.push;

import android.content.Context;
import android.content.SharedPreferences;

public class PushPreferences {
	final SharedPreferences prefs;

	PushPreferences(Context context) {
		prefs = context.getSharedPreferences("com.urbanairship.push", Context.MODE_PRIVATE);
	}

	public boolean isSoundEnabled() {
		return prefs.getBoolean("sound_enabled", false);
	}

	public void setSoundEnabled(boolean enabled) {
		prefs.edit().putBoolean("sound_enabled", enabled).commit();
	}

	public boolean isVibrateEnabled() {
		return prefs.getBoolean("vibrate_enabled", false);
	}

	public void setVibrateEnabled(boolean enabled) {
		prefs.edit().putBoolean("vibrate_enabled", enabled).commit();
	}
}
