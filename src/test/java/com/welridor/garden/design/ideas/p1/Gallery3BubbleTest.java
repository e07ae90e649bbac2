/*
 * Checks that in the third gallery the first back press only hides the Appnext bubble shown at
 * start and keeps the activity open, and that a second press finishes it.
 */
package com.welridor.garden.design.ideas.p1;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Gallery3BubbleTest
{
	@Test
	public void firstBackHidesTheBubbleAndTheNextLeaves()
	{
		GardenDesignIdeasGallery3 activity = GalleryTest.startFromLauncher(GardenDesignIdeasGallery3.class);
		assertTrue(activity.appnext.isBubbleVisible());
		// With the bubble up, back must be used to hide it and not to leave, so isFinishing stays
		// false until the next press.
		activity.onBackPressed();
		assertFalse(activity.appnext.isBubbleVisible());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
