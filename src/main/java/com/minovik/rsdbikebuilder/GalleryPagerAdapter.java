/*
 * Supplies one GalleryFragment per entry of RSDActivity.images, in array order, so the page count
 * equals the array length. Every getItem call builds a new fragment and passes the image id
 * through the fragment's arguments, which lets the fragment restore itself after re-creation.
 */
package com.minovik.rsdbikebuilder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class GalleryPagerAdapter extends FragmentStatePagerAdapter {
	final RSDActivity activity;
	
	public GalleryPagerAdapter(RSDActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	public int getCount() {
		return RSDActivity.images.length;
	}

	@Override
	public Fragment getItem(int position) {
		GalleryFragment fragment = new GalleryFragment();
		fragment.setImageResId(RSDActivity.images[position]);
		fragment.setActivity(activity);
		return fragment;
	}
}
