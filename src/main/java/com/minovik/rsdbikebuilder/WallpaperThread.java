/*
 * Sets the image on the pager's current page as the system wallpaper, on a background thread
 * started from the context menu. On non-tablets, when the wallpaper manager reports a desired
 * size, the bitmap is scaled to that size. If the desired height is taller than the screen, the
 * bitmap is then cut to screen height and centred on a transparent canvas of the desired size. The
 * outcome is reported by a toast posted through the activity's handler.
 */
package com.minovik.rsdbikebuilder;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import java.io.IOException;

class WallpaperThread extends Thread {
    WallpaperThread(RSDActivity activity) {
        super();
        this.activity = activity;
    }

    final RSDActivity activity;

	public void run() {
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
		
		// The page is read when the thread runs, not when the menu item was chosen.
		int position = activity.viewPager.getCurrentItem();
		int bitmapRes = RSDActivity.images[position];
		
		Resources r = activity.getResources();
		// The cast requires every entry in images to load as a bitmap drawable.
		BitmapDrawable bitmapDrawable = (BitmapDrawable)r.getDrawable(bitmapRes);
		Bitmap bitmap = bitmapDrawable.getBitmap();
		
		if (!activity.isTablet && wallpaperManager.getDesiredMinimumWidth() > 0 && wallpaperManager.getDesiredMinimumHeight() > 0) {
			final DisplayMetrics displayMetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			
			float destWidth = wallpaperManager.getDesiredMinimumWidth();
			float destHeight = wallpaperManager.getDesiredMinimumHeight();
			
			// Because multFactor is destWidth divided by the bitmap width, newSourceWidth equals
			// destWidth: an 800-pixel-wide image with desired width 1440 gives factor 1.8 and
			// width 1440. The height is set to destHeight on its own, so the aspect ratio can
			// change.
			float multFactor = destWidth / bitmap.getWidth();
			float newSourceWidth = bitmap.getWidth() * multFactor;
			
			bitmap = Bitmap.createScaledBitmap(bitmap, (int)newSourceWidth , (int)destHeight, true);
			
			float height = displayMetrics.heightPixels;
			
			// Desired 1440x1280 on a 1184-pixel-high screen: the top 1184 rows are kept, x =
			// max(0, 1440 - 1440) / 2 = 0, and y = (1280 - 1184) / 2 = 48. The rows are copied
			// into a new 1440x1280 ARGB canvas, leaving 48 transparent rows above and below.
			if (destHeight > height) {
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int)newSourceWidth, (int)height);
				
				int x = Math.max(0, wallpaperManager.getDesiredMinimumWidth() - (int)newSourceWidth) / 2;
				int y = Math.max(0, wallpaperManager.getDesiredMinimumHeight() - (int)height) / 2;
				
				Bitmap background = Bitmap.createBitmap(wallpaperManager.getDesiredMinimumWidth(), wallpaperManager.getDesiredMinimumHeight(), Bitmap.Config.ARGB_8888);
				// The buffer holds one int per pixel of the cut bitmap, using newSourceWidth as
				// the row stride for both reading and writing.
				int[] pixels = new int[(int)newSourceWidth * (int)height];
				bitmap.getPixels(pixels, 0, (int)newSourceWidth, 0, 0, (int)newSourceWidth, (int)height);
				background.setPixels(pixels, 0, (int)newSourceWidth, x, y, (int)newSourceWidth, (int)height);

				bitmap = background;
			}		
		}
		
		try {
			// A success or failure toast is posted to the UI-thread handler, since this code runs
			// on the worker thread.
			wallpaperManager.setBitmap(bitmap);
			activity.handler.post(new SuccessToastRunnable(this));
		} catch (IOException e) {
			e.printStackTrace();
			activity.handler.post(new ErrorToastRunnable(this));
		}
	}
}
