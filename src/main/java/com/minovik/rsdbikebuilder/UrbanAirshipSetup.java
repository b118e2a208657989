/*
 * Configures and starts the push library at application start. The app key and secret pair is
 * chosen from string resources by whether the screen is extra-large, and the library is set to
 * development mode. After takeOff, push is enabled unless a stored preference turns it off, and
 * PushReceiver is registered to receive push intents. Any exception during startup is logged and
 * swallowed, so the app keeps running without push. Both isXLargeScreen overloads apply the same
 * test, one to an Activity and one to an Application.
 */
package com.minovik.rsdbikebuilder;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.Logger;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

public class UrbanAirshipSetup {

    public static boolean isXLargeScreen(Activity parent) {
		// Masking screenLayout keeps only the size bits, so other layout flags do not affect the
		// comparison.
		return (parent.getResources().getConfiguration().screenLayout & 
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }
    
	public static boolean isXLargeScreen(Application appParent) {
		return (appParent.getResources().getConfiguration().screenLayout & 
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static void enableUrbanAirship(Application appParent) {
    	AirshipConfigOptions options = new AirshipConfigOptions();
    	
    	// Local development or production push configuration:
        options.gcmSender = "YOUR_GCM_SENDER_ID";
        options.transport = "gcm";

        options.pushServiceEnabled = true;
    	// Extra-large screens use the _hd key set, a separate registration from the phone keys.
    	if (isXLargeScreen(appParent)) {
            options.developmentAppKey = appParent.getString(R.string.ua_development_app_key_hd);
            options.developmentAppSecret = appParent.getString(R.string.ua_development_app_secret_hd);
            options.productionAppKey = appParent.getString(R.string.ua_production_app_key_hd);
            options.productionAppSecret = appParent.getString(R.string.ua_production_app_secret_hd);
    	} else {
            options.developmentAppKey = appParent.getString(R.string.ua_development_app_key);
            options.developmentAppSecret = appParent.getString(R.string.ua_development_app_secret);
            options.productionAppKey = appParent.getString(R.string.ua_production_app_key);
            options.productionAppSecret = appParent.getString(R.string.ua_production_app_secret);
    	}

    	// With inProduction false the development key and secret are the ones used; the production
    	// pair is loaded but not selected.
    	options.inProduction = false;
    	Log.d("Utils", "UA set to Development mode!!!");

        // Exceptions from takeOff or from the push setup calls below are caught, logged and
        // swallowed, so application start continues without push.
        try {
	        // Take off
	        UAirship.takeOff(appParent, options);
	
	        // Reads "enable-push" from the private "PREFERENCE" file; when the key is absent it
	        // defaults to true.
	        SharedPreferences prefs = appParent.getSharedPreferences("PREFERENCE", Activity.MODE_PRIVATE);
	
	        // Push stays on unless the user has turned it off.
	        if (prefs.getBoolean("enable-push", true)) {
	            PushManager.enablePush();
	        }
	        Logger.debug("App APID: " + PushManager.shared().getAPID());
	
	        // Set custom push intent receiver
            PushManager.shared().setIntentReceiver(PushReceiver.class);
        } catch (Exception e) {
            Log.e("Utils", "--> enableUrbanAirShip Exception:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
