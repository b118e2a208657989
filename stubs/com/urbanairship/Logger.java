/* Stand-in for the Urban Airship push client's logger. */
package com.urbanairship;

import android.util.Log;

public class Logger {
	public static void debug(String message) {
		Log.d("UALib", message);
	}
}
