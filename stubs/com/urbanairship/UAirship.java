/*
 * Stand-in for the Urban Airship push client, which no registry serves. Its push server can't be
 * had: takeOff keeps the application and the key pair that inProduction selects, and logs the key
 * it would register with.
 */
package com.urbanairship;

import android.app.Application;

public class UAirship {
	private static Application application = null;
	static String appKey = null;
	static String appSecret = null;

	public static void takeOff(Application app, AirshipConfigOptions options) {
		application = app;
		appKey = options.inProduction ? options.productionAppKey : options.developmentAppKey;
		appSecret = options.inProduction ? options.productionAppSecret : options.developmentAppSecret;
		Logger.debug("Take off, registering with app key " + appKey);
	}

	public static Application getApplication() {
		return application;
	}
}
