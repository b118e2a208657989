/*
 * Enables push messaging through UrbanAirshipSetup when the application process is created, before
 * any activity starts.
 */
package com.minovik.rsdbikebuilder;

import android.app.Application;

public class RSDApplication extends Application {
	
	public RSDApplication() {
		super();
	}

	@Override
	public void onCreate() {
		UrbanAirshipSetup.enableUrbanAirship(this);
	}
}
