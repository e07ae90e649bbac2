package com.welridor.garden.design.ideas.p1;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Gallery3BubbleTest
{
	@Test
	public void firstBackHidesTheBubbleAndTheNextLeaves()
	{
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), GardenDesignIdeasGallery3.class);
		GardenDesignIdeasGallery3 activity = Robolectric.buildActivity(GardenDesignIdeasGallery3.class, main).setup().get();
		assertTrue(activity.appnext.isBubbleVisible());
		activity.onBackPressed();
		assertFalse(activity.appnext.isBubbleVisible());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
