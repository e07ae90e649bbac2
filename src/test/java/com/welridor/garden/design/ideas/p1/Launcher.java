/*
 * Asks the package manager for this app's launcher entries and, for each, builds that activity
 * with the matching intent. It then lays out its window at a fixed 480 by 800, draws it into a
 * bitmap and saves it as a PNG named after the class.
 */
package com.welridor.garden.design.ideas.p1;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start on its host, Robolectric: does the launcher's part and no more. It asks the
 * PackageManager for the MAIN/LAUNCHER activities, starts each, prints its title and writes a
 * PNG of its screen to target/screens/. Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher
{
	@Test
	public void launch() throws Exception
	{
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		File dir = new File("target/screens");
		// The result is ignored, so a folder left from an earlier run is simply reused.
		dir.mkdirs();
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0))
		{
			ActivityInfo activityInfo = info.activityInfo;
			Intent start = new Intent(main).setClassName(activityInfo.packageName, activityInfo.name);
			Activity activity = Robolectric.buildActivity(Class.forName(activityInfo.name).asSubclass(Activity.class), start)
					.setup().get();
			View screen = activity.getWindow().getDecorView();
			// Views must be measured and laid out before drawing. Exact specs give every screen
			// the same size, whatever the device configuration.
			screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			screen.layout(0, 0, 480, 800);
			Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(picture));
			// "com.welridor.garden.design.ideas.p1.GardenDesignIdeasGallery2" becomes
			// GardenDesignIdeasGallery2.png.
			File file = new File(dir, activityInfo.name.substring(activityInfo.name.lastIndexOf('.') + 1) + ".png");
			try (OutputStream out = new FileOutputStream(file))
			{
				// PNG is lossless, so the quality of 100 has no effect.
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println(activity.getTitle() + " -> " + file.getPath());
		}
	}
}
