/*
 * Main screen. It shows a ViewPager gallery of bundled images that advances on its own as a
 * slideshow, buttons that open site sections in RSDWebActivity, a long-press menu that sets the
 * current image as wallpaper, and option menu entries for push preferences and the about dialog.
 * The slideshow timer stops on pause, on touch down and while the context menu is open, and
 * restarts on resume, touch up and menu close. The current page is kept across configuration
 * changes and restored in onAttachedToWindow. URLs delivered in intents are opened from onResume.
 */
package com.minovik.rsdbikebuilder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.Timer;

public class RSDActivity extends FragmentActivity {
	/**
	 * The array order sets the page order, and WallpaperThread picks the entry at the pager's
	 * current index.
	 */
	final static int images[] = {R.drawable.cp19014, R.drawable.cp19014r2, R.drawable.awad, R.drawable.bandito, R.drawable.girl, R.drawable.b149, R.drawable.clarity003, R.drawable.cp19014r, R.drawable.domino_cover1, R.drawable.desmo, R.drawable.clarity, R.drawable.sporty, R.drawable.tankfarm, R.drawable.dyna};
	ViewPager viewPager = null;
	PagerAdapter pagerAdapter = null;
	/**
	 * stopSlideshow cancels and clears this timer, and startSlideshow always makes a new one,
	 * because a cancelled Timer cannot take new tasks.
	 */
	private Timer timer = null;
	boolean isTablet = false;
	/**
	 * Page index kept from the previous instance across a configuration change; null on a fresh
	 * start, in which case no page restore is posted.
	 */
	Integer initialPage = null;
	/**
	 * Created in onCreate on the UI thread; WallpaperThread posts its result toasts through it.
	 */
	Handler handler = null;
	/**
	 * Set when this activity fills the context menu and cleared when the menu closes; while it is
	 * set, onResume does not restart the slideshow.
	 */
	private boolean contextMenuOpen = false;
	/**
	 * URL stored by onNewIntent, opened and cleared by the next onResume.
	 */
	private String pendingUrl = null;
	
	/**
	 * url is either a site path such as "blog" or a full link; RSDWebActivity adds the site base
	 * to anything not starting with "http". A null url, from an unknown button id, opens nothing.
	 */
	private void openUrl(String url) {
		if (url != null) {
			Intent intent = new Intent(this, RSDWebActivity.class);
			intent.putExtra("URL", url);
			intent.putExtra("isTablet", isTablet);
			startActivity(intent);
		}
	}
	
	private void setWallpaper() {
		new WallpaperThread(this).start();
	}
	
	final void stopSlideshow() {
		if (timer != null) {
			// cancel stops future runs, purge removes the cancelled tasks from the queue, and
			// clearing the field lets the null check above skip a second stop.
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}
	
	final void startSlideshow() {
		stopSlideshow();
		timer = new Timer();
		// First advance after 7 seconds, then one every 12 seconds. The task runs on the timer
		// thread and passes the page change to the UI thread.
		timer.schedule(new SlideshowTimerTask(this), 7000, 12000);
	}
	
	@Override
	public void onAttachedToWindow() {
		// Only after a configuration change. One page-select is queued for each page, then one for
		// the kept page. With 14 images and kept page 5, this queues 15 runnables: pages 0 through
		// 13 are selected without animation, then page 5.
		if (initialPage != null) {
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				new Handler().post(new SetPageRunnable(this, i));
			}
			
			new Handler().post(new ShowInitialPageRunnable(this));
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// onCreateContextMenu adds exactly one item, with order 0, so order 0 identifies the
		// set-wallpaper action.
		if (item.getOrder() == 0) {
			setWallpaper();
			return true;
		}
		return false;
	}
	
	@Override
	public void onContextMenuClosed(Menu menu) {
		// Restarts the slideshow only if this activity stopped it when it filled the menu.
		if (contextMenuOpen) {
			startSlideshow();
			contextMenuOpen = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rsd_view);
		setTitle(R.string.app_name);
		
		pagerAdapter = new GalleryPagerAdapter(this, getSupportFragmentManager());

		// This is the Integer that onRetainCustomNonConfigurationInstance returned in the previous
		// instance.
		initialPage = (Integer)getLastCustomNonConfigurationInstance();
		
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		timer = new Timer();
		
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;
        int deviceHeight = displayMetrics.heightPixels;
          
        // Swaps the values so that width is the shorter side; they are used only in the log line
        // below.
        if (deviceWidth > deviceHeight) {
            int temp = deviceWidth;
            deviceWidth = deviceHeight;
            deviceHeight = temp;
        }
        
        isTablet = UrbanAirshipSetup.isXLargeScreen(this);
        Log.d("RSDActivity", "--> Device isTablet :" + (isTablet ? "true" : "false"));
    	Log.d("RSDActivity", "--> Device width in dip is :" + TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, deviceWidth, getResources().getDisplayMetrics()) + " and height is: " + TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, deviceHeight, getResources().getDisplayMetrics()) );
        
        try {
	        StatFs internalStat = new StatFs(Environment.getDataDirectory().getPath());
	        // The cast to long comes before the multiply, so large volumes do not overflow:
	        // 4096-byte blocks times 1,000,000 blocks is 4,096,000,000, which is beyond the int
	        // range.
	        long bytesAvailable = (long) internalStat.getBlockSize() * internalStat.getAvailableBlocks();
	        Log.d("RSDActivity", "Availble internal storage space is: " + Formatter.formatFileSize(this, bytesAvailable));

	        
	        StatFs externalStat = new StatFs(Environment.getExternalStorageDirectory().getPath());
	        bytesAvailable = (long) externalStat.getBlockSize() * externalStat.getAvailableBlocks();
	        Log.d("RSDActivity", "Availble external storage space is: " + Formatter.formatFileSize(this, bytesAvailable));
        } catch (Exception e) {
        	Log.e("RSDActivity", "Error during files test", e);
        }
        
        viewPager.setOnTouchListener(new RSDTouchListener(this));
        handler = new Handler();
        // A long press on the pager triggers onCreateContextMenu.
        registerForContextMenu(viewPager);
        
        SharedPreferences prefs = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        // A missing key defaults to true, so the welcome dialog shows on the first launch. The
        // flag is then written as false with a synchronous commit.
        if (prefs.getBoolean("firstrun", true) ) {
        	// Do first run stuff here then set 'firstrun' as false
            new WelcomeDialog(this).show();
        	// using the following line to edit/commit prefs
        	prefs.edit().putBoolean("firstrun", false).commit();
        }
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Fills the menu only when it is empty, so the title and single item are added once, and
		// the slideshow is stopped and the flag set only when this code fills it.
		if (menu.size() == 0) {
			menu.setHeaderTitle(getString(R.string.rsd_actions_title));
			menu.add(0, v.getId(), 0, getString(R.string.rsd_actions_menu0));
			stopSlideshow();
			contextMenuOpen = true;
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_rsd, menu);
		// setShowAsAction exists only from Honeycomb on, so the loop is skipped on older
		// platforms; the NewApi lint check is suppressed for this call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			for (int i = 0; i < menu.size(); i++) {
				menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			}
		}
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
	    if (intent.hasExtra("URL")) {
	        String url = intent.getExtras().getString("URL");	
	        
	    	// Keeps only URLs shorter than 500 characters. getIntent still returns the original
	    	// launch intent, so the URL is held in pendingUrl for onResume, which runs after
	    	// onNewIntent.
	    	if (url.length() < 500) {
	    	    pendingUrl = url;	       
	    	}
	    }
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, including ids that match no case.
		switch (item.getItemId()) {
			case R.id.menu_preferences:
				startActivity(new Intent(this, PushPreferencesActivity.class));
				break;
			case R.id.menu_about:
				(new AboutDialog(this)).show();
				break;
		}
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		stopSlideshow();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Keeps the slideshow stopped if a pause and resume happen while the context menu is
		// showing.
		if (!contextMenuOpen) {
			startSlideshow();
		}
		
		// A URL in the launch intent is opened only if it is shorter than 200 characters, and it
		// is removed either way so later resumes do not reopen it. Otherwise a URL stored by
		// onNewIntent is opened once.
		if (getIntent().hasExtra("URL")) {
			String url = getIntent().getExtras().getString("URL");	
			
			if (url.length() < 200) {
				openUrl(url);
			}
			getIntent().removeExtra("URL");
		} else if (pendingUrl != null) {
		    openUrl(pendingUrl);
		    pendingUrl = null;
		}
	}
	
	@Override
	public Object onRetainCustomNonConfigurationInstance() {
	    // The current page index, boxed to an Integer, which onCreate reads back as initialPage.
	    return viewPager.getCurrentItem();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Sends a screen view named after this activity to the configured analytics property;
		// skipped if no tracker is returned.
		Tracker tracker = GoogleAnalytics.getInstance(this).getTracker(getString(R.string.ga_property_id));
		if(tracker != null) {
			tracker.sendView("RSDActivity");
		}
	}
	
	 @Override
	 public void onStop() {
	   super.onStop();
	   EasyTracker.getInstance().activityStop(this); 
	 }
	
	/**
	 * Maps the pressed button's id to a site path. An id with no case leaves url null, and openUrl
	 * then does nothing.
	 */
	public void rsdButtonPressed(View view) {
		String url = null;
		
		switch (view.getId()) {
			case R.id.blog_button:
				url = "blog";
				break;
			case R.id.parts_button:
				url = "parts";
				break;
			case R.id.bikes_button:
				url = "bikes";
				break;
			case R.id.videos_button:
				url = "videos";
				break;
			case R.id.apparel_button:
				url = "apparel";
				break;
		}
		
		openUrl(url);
	}
	
}
