/*
 * Shows a short error toast. WallpaperThread posts it to the activity's handler when setting the
 * wallpaper fails, so the toast is created on the handler's thread, not on the worker thread.
 */
package com.minovik.rsdbikebuilder;

import android.widget.Toast;

class ErrorToastRunnable implements Runnable {
    ErrorToastRunnable(WallpaperThread thread) {
        this.thread = thread;
    }
    
    final WallpaperThread thread;

	public void run() {
		Toast.makeText(thread.activity, thread.activity.getString(R.string.msg_an_error_occured), Toast.LENGTH_SHORT).show();
	}
}
