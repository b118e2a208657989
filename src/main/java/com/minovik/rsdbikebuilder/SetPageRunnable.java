/*
 * Selects one fixed pager page without animation when run. RSDActivity queues one for each page
 * before restoring the kept page.
 */
package com.minovik.rsdbikebuilder;

class SetPageRunnable implements Runnable {
    final RSDActivity activity;
    private final int position;

    SetPageRunnable(RSDActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

	public void run() {
		activity.viewPager.setCurrentItem(position, false);
	}
}
