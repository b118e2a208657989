package com.minovik.rsdbikebuilder;

class ShowInitialPageRunnable implements Runnable {
	final RSDActivity activity;
	
    ShowInitialPageRunnable(RSDActivity activity) {
        this.activity = activity;
    }

	public void run() {
		// restore the page retained across the configuration change
		activity.viewPager.setCurrentItem(activity.initialPage, false);
	}
}
