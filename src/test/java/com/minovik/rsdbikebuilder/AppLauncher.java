package com.minovik.rsdbikebuilder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start under Robolectric, its host here: does the launcher's part (the host creates
 * RSDApplication, then the manifest's MAIN/LAUNCHER activity starts) and writes a PNG of each
 * window on screen into target/. Not in the default test run: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	@Test
	public void launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(main, launch).setup();
		shadowOf(Looper.getMainLooper()).idle();

		int window = 0;
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(picture));
			String file = "target/window" + window++ + ".png";
			try (OutputStream out = new FileOutputStream(file)) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Wrote " + file);
		}
		controller.pause().stop().destroy();
	}
}
