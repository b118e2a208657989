/*
 * Shows a settings screen with three checkboxes. Push on or off is saved as "enable-push" in the
 * app's own "PREFERENCE" file and is also switched in PushManager. Sound and vibration are read
 * from and written to the push client's preferences alone. Each checkbox gets a listener built
 * with this activity, and the onXOptionChecked methods apply a new state.
 */
package com.minovik.rsdbikebuilder;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;

import com.urbanairship.push.PushManager;
import com.urbanairship.push.PushPreferences;

public class PushPreferencesActivity extends Activity {
	private SharedPreferences prefs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_preferences);
		setTitle(R.string.app_name);

		// The same file and key that UrbanAirshipSetup reads at start.
		prefs = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
		PushPreferences pushPrefs = PushManager.shared().getPreferences();

		CheckBox option = (CheckBox)findViewById(R.id.push_option);
		// Push reads as on until the user unchecks it, since an absent key gives true; sound and
		// vibration start from whatever the push client holds.
		option.setChecked(prefs.getBoolean("enable-push", true));
		option.setOnClickListener(new FirstOptionClickListener(this));

		option = (CheckBox)findViewById(R.id.sound_option);
		option.setChecked(pushPrefs.isSoundEnabled());
		option.setOnClickListener(new SecondOptionClickListener(this));

		option = (CheckBox)findViewById(R.id.vibrate_option);
		option.setChecked(pushPrefs.isVibrateEnabled());
		option.setOnClickListener(new ThirdOptionClickListener(this));
	}

	void onFirstOptionChecked(boolean checked) {
		// The choice is committed before push is switched, so the stored flag and the push client
		// agree on the next start even if the switch below fails.
		prefs.edit().putBoolean("enable-push", checked).commit();
		if (checked) {
			PushManager.enablePush();
		} else {
			PushManager.disablePush();
		}
	}

	/**
	 * Sound and vibration are not copied into "PREFERENCE"; the push client's preferences are
	 * their only store, which is also where onCreate reads them back.
	 */
	void onSecondOptionChecked(boolean checked) {
		PushManager.shared().getPreferences().setSoundEnabled(checked);
	}

	void onThirdOptionChecked(boolean checked) {
		PushManager.shared().getPreferences().setVibrateEnabled(checked);
	}
}
