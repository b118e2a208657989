/*
 * Moves the gallery one page forward with smooth scrolling each time the slideshow ticks, and
 * wraps from the last page back to the first.
 */
package com.minovik.rsdbikebuilder;

class AdvancePageRunnable implements Runnable {
	final SlideshowTimerTask task;
	
    AdvancePageRunnable(SlideshowTimerTask task) {
        this.task = task;
    }

	@Override
	public void run() {
		int position = task.activity.viewPager.getCurrentItem() + 1;
		// With 14 images, index 13 gives 14, which is reset to 0.
		if (position >= task.activity.pagerAdapter.getCount()) {
			position = 0;
		}
		
		task.activity.viewPager.setCurrentItem(position, true);
	}
}
