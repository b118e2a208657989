/*
 * Runs on the Timer's background thread and passes each tick to the UI thread as an
 * AdvancePageRunnable, because the pager must only be changed on the UI thread.
 */
package com.minovik.rsdbikebuilder;

import java.util.TimerTask;

class SlideshowTimerTask extends TimerTask {
	final RSDActivity activity;
	
    SlideshowTimerTask(RSDActivity activity) {
        this.activity = activity;
    }

	public void run() {
	   activity.runOnUiThread(new AdvancePageRunnable(this));
     }
}
