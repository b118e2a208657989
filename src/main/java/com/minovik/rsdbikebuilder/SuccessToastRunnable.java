/*
 * Shows a short confirmation toast. WallpaperThread posts it to the activity's handler after the
 * wallpaper is set, so the toast is created on the handler's thread.
 */
package com.minovik.rsdbikebuilder;

import android.widget.Toast;

class SuccessToastRunnable implements Runnable {
    SuccessToastRunnable(WallpaperThread thread) {
        this.thread = thread;
    }
    
    final WallpaperThread thread;

	public void run() {
		Toast.makeText(thread.activity, thread.activity.getString(R.string.msg_wallpaper_set), Toast.LENGTH_SHORT).show();
	}
}
