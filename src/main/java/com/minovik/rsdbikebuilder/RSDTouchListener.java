/*
 * Pauses the slideshow while a finger is on the pager. Touch down cancels the timer, and touch up
 * schedules a new one, which starts again from the 7-second initial delay. Returning false lets
 * the pager still handle swipes.
 */
package com.minovik.rsdbikebuilder;

import android.view.MotionEvent;
import android.view.View;

class RSDTouchListener implements View.OnTouchListener {
	final RSDActivity activity;

    RSDTouchListener(RSDActivity activity) {
        this.activity = activity;
    }

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) { 
			case MotionEvent.ACTION_DOWN:
				activity.stopSlideshow();
				break;
			case MotionEvent.ACTION_UP:
				activity.startSlideshow();
				break;
		}
		return false;
	}

}
