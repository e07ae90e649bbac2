/*
 * Each test runs once per gallery activity, with the class and its number taken from one parameter
 * row, and drives it through clicks on its buttons and menu items. Pictures are compared by their
 * top-left pixel only: the drawable named for the gallery and index, the bitmap in the image view,
 * and the JPEG written to external storage. Started intents, toasts and dialogs are read back
 * through Robolectric shadows. Save, share and wallpaper are each tried from a button and from a
 * menu item. Failure cases are set up on disk before the activity starts.
 */
package com.welridor.garden.design.ideas.p1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;

/** The jobs that all four gallery activities offer, each started as the launcher starts it. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest
{
	@ParameterizedRobolectricTestRunner.Parameters(name = "gallery {0}")
	public static Collection<Object[]> galleries()
	{
		// The number feeds the expected title, the drawable names and the saved file names, so it
		// must match the activity class beside it.
		return Arrays.asList(new Object[][] {{1, GardenDesignIdeasGallery1.class}, {2, GardenDesignIdeasGallery2.class},
				{3, GardenDesignIdeasGallery3.class}, {4, GardenDesignIdeasGallery4.class}});
	}

	private final int number;
	private final Class<? extends FragmentActivity> gallery;

	public GalleryTest(int number, Class<? extends FragmentActivity> gallery)
	{
		this.number = number;
		this.gallery = gallery;
	}

	/** Starts the activity as the launcher does, with its MAIN/LAUNCHER intent. */
	static <T extends Activity> T startFromLauncher(Class<T> activity)
	{
		// The intent carries MAIN and LAUNCHER, so the activity sees the same intent it gets when
		// opened from the home screen.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), activity);
		// setup() drives the activity through create, start and resume and makes it visible, so
		// its views can be clicked as soon as this returns.
		return Robolectric.buildActivity(activity, main).setup().get();
	}

	private FragmentActivity start()
	{
		return startFromLauncher(gallery);
	}

	/** Drawable id of picture k (1..30) of this gallery: public.xml pins it to imgArray[k - 1]. */
	private int pictureId(int k)
	{
		// Gallery 2, picture 7 gives the name "garden2_07". Single-digit indexes are zero-padded
		// to two places.
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(
				String.format("garden%d_%02d", number, k), "drawable", RuntimeEnvironment.getApplication().getPackageName());
	}

	private int colourOf(int k)
	{
		// One pixel decides equality, so two pictures count as the same whenever their corner
		// colours match.
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), pictureId(k)).getPixel(0, 0);
	}

	private int colourOnScreen(Activity activity)
	{
		ImageView picture = (ImageView) activity.findViewById(R.id.img_garden_design1);
		// Assumes the image view holds a BitmapDrawable; any other drawable makes this cast throw.
		return ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0);
	}

	private static void click(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
	}

	private File saved(int k)
	{
		// Gallery 3, picture 12 is expected at garden/garden_design_ideas1_3_12.jpg under external
		// storage.
		return new File(Environment.getExternalStorageDirectory(), "garden/garden_design_ideas1_" + number + "_" + k + ".jpg");
	}

	private void assertSavedPicture(int k) throws Exception
	{
		byte[] jpeg = Files.readAllBytes(saved(k).toPath());
		int colour = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(0, 0);
		int expected = colourOf(k);
		// JPEG is lossy, so each colour channel may be off by up to 7. Alpha is not compared.
		assertTrue(Math.abs(Color.red(colour) - Color.red(expected)) < 8
				&& Math.abs(Color.green(colour) - Color.green(expected)) < 8
				&& Math.abs(Color.blue(colour) - Color.blue(expected)) < 8);
		assertEquals("Saved to " + saved(k).getPath(), ShadowToast.getTextOfLatestToast());
	}

	private void assertMarket(Activity activity, String prefix)
	{
		// Each call takes the next queued intent, so every check consumes one started activity.
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString(), view.getDataString().startsWith(prefix));
	}

	@Test
	public void startsOnItsFirstPicture()
	{
		Activity activity = start();
		assertEquals("Garden Design Ideas " + number, activity.getTitle().toString());
		// At start the title has no "(k/30)" counter. It appears only after a move.
		assertEquals(colourOf(1), colourOnScreen(activity));
	}

	@Test
	public void nextAndPrevMoveAndWrapAtBothEnds()
	{
		Activity activity = start();
		// Prev from picture 1 wraps to 30, Next from 30 wraps back to 1, and Next again gives 2.
		click(activity, R.id.btn_prev1);
		assertEquals("Garden Design Ideas " + number + " - (30/30)", activity.getTitle().toString());
		assertEquals(colourOf(30), colourOnScreen(activity));
		click(activity, R.id.btn_next1);
		assertEquals("Garden Design Ideas " + number + " - (1/30)", activity.getTitle().toString());
		assertEquals(colourOf(1), colourOnScreen(activity));
		click(activity, R.id.btn_next1);
		assertEquals("Garden Design Ideas " + number + " - (2/30)", activity.getTitle().toString());
		assertEquals(colourOf(2), colourOnScreen(activity));
	}

	@Test
	public void saveWritesThePictureOnScreen() throws Exception
	{
		Activity activity = start();
		click(activity, R.id.btn_next1);
		click(activity, R.id.btn_save);
		assertSavedPicture(2);
		// Two Prev presses go 2 → 1 → 30, so the menu save must write picture 30.
		click(activity, R.id.btn_prev1);
		click(activity, R.id.btn_prev1);
		shadowOf(activity).clickMenuItem(R.id.action_save);
		assertSavedPicture(30);
	}

	@Test
	public void saveShowsTheErrorWhenTheFolderCannotBeMade() throws Exception
	{
		// A plain file named garden takes the folder's place, so the folder cannot be made and the
		// write fails. The toast shows the exception, and the activity stays open.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "garden").createNewFile());
		Activity activity = start();
		click(activity, R.id.btn_save);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("java.io.FileNotFoundException"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void saveAndShareShowTheErrorWhenTheDiskIsFull() throws Exception
	{
		// Storage starts empty in each test, so the folder can be made here.
		assertTrue(saved(1).getParentFile().mkdirs());
		// Every write to /dev/full fails as on a full disk.
		Files.createSymbolicLink(saved(1).toPath(), Paths.get("/dev/full"));
		Activity activity = start();
		click(activity, R.id.btn_save);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("java.io.IOException"));
		click(activity, R.id.btn_share);
		// Share goes through the same save, so a failed write must start no chooser.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shareSendsTheSavedPicture() throws Exception
	{
		Activity activity = start();
		click(activity, R.id.btn_next1);
		click(activity, R.id.btn_share);
		assertSavedPicture(2);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Garden Design Ideas", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Garden Design Ideas:get more garden design ideas pictures at: "));
		assertEquals(Uri.parse("file://" + saved(2).getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
		shadowOf(activity).clickMenuItem(R.id.action_share);
		// The first chooser was consumed above, so this one comes from the menu item.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void setWallpaperUsesThePictureOnScreen()
	{
		Activity activity = start();
		WallpaperManager wallpaper = WallpaperManager.getInstance(activity);
		click(activity, R.id.btn_next1);
		click(activity, R.id.btn_set);
		// The check is by resource id, so the wallpaper must be set from the drawable itself.
		assertTrue(wallpaper.hasResourceWallpaper(pictureId(2)));
		assertEquals("Set wallpaper successfully", ShadowToast.getTextOfLatestToast());
		// Prev goes from 2 back to 1, so the menu item must set picture 1.
		click(activity, R.id.btn_prev1);
		shadowOf(activity).clickMenuItem(R.id.action_set);
		assertTrue(wallpaper.hasResourceWallpaper(pictureId(1)));
	}

	@Test
	public void moreAppsOpensTheStoreSearch()
	{
		Activity activity = start();
		shadowOf(activity).clickMenuItem(R.id.action_more);
		// Only the start of the URI is checked. The rest of the query may be anything.
		assertMarket(activity, "market://search?q=pub:");
	}

	@Test
	public void disclaimerShowsUntilOk()
	{
		Activity activity = start();
		shadowOf(activity).clickMenuItem(R.id.action_dis);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Disclaimer", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Thank you for your interest in our application."));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the dismissal posted by the button before isShowing is read.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void exitDialogChoices()
	{
		// Indexed by dialog item: More Apps opens the store search, Rate opens the app's details
		// page, and Exit opens nothing. All three finish the activity.
		String[] markets = {"market://search?q=pub:", "market://details?id=", null};
		for (int item = 0; item < markets.length; item++)
		{
			// A fresh activity is needed each round, because the one before is finishing.
			Activity activity = start();
			shadowOf(activity).clickMenuItem(R.id.action_exit);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Exit", shadowOf(dialog).getTitle().toString());
			assertEquals(Arrays.asList("More Apps", "Rate This App.", "Exit"), Arrays.asList(shadowOf(dialog).getItems()));
			shadowOf(dialog).clickOnItem(item);
			ShadowLooper.idleMainLooper();
			if (markets[item] != null)
			{
				assertMarket(activity, markets[item]);
			}
			assertTrue(activity.isFinishing());
		}
		Activity activity = start();
		shadowOf(activity).clickMenuItem(R.id.action_exit);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Backing out of the dialog only cancels it. The activity must stay.
		dialog.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void placeholderFragmentShowsItsLayout() throws Exception
	{
		FragmentActivity activity = start();
		// Looks up the nested class by name in each gallery. newInstance needs a public
		// no-argument constructor.
		Fragment fragment = (Fragment) Class.forName(gallery.getName() + "$PlaceholderFragment").newInstance();
		// commitNow runs the transaction at once, so the fragment's view exists on the next line.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		assertNotNull(fragment.getView());
		assertEquals(R.layout.fragment_garden_gallery, fragment.getView().getSourceLayoutResId());
		assertTrue(fragment.getView().isShown());
	}
}
