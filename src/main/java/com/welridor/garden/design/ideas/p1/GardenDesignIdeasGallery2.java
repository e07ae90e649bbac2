/*
 * Same gallery as the first set, with its own thirty drawable images in imgArray and its own title
 * text and file-name prefix. intCounter selects the image. Every Next or Prev step reloads the
 * ImageView, then refreshes bm and curName, so save, share and wallpaper act on what is displayed.
 * Sharing saves bm under extStorageDirectory first, then sends a file URI of the written JPEG.
 * Menu items repeat the button actions and add a disclaimer dialog and an exit dialog that can
 * open store pages before finishing.
 */
package com.welridor.garden.design.ideas.p1;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GardenDesignIdeasGallery2 extends ActionBarActivity 
{
	/**
	 * Target folder for saved images. It is shared by saveToSDCard and doShare so the file written
	 * and the URI shared match.
	 */
	private String extStorageDirectory;
	private ImageView imgGal;
	private ImageView btnNext;
	private ImageView btnPrev;
	private ImageView btnSave;
	private ImageView btnShare;
	private ImageView btnSet;
	// drawable resource ids of the gallery images
	private String [] imgArray = {"2130837585", "2130837586", "2130837597", "2130837608", "2130837609",
			"2130837610", "2130837611", "2130837612", "2130837613", "2130837614",
			"2130837587", "2130837588", "2130837589", "2130837590", "2130837591",
			"2130837592", "2130837593", "2130837594", "2130837595", "2130837596",
			"2130837598", "2130837599", "2130837600", "2130837601", "2130837602",
			"2130837603", "2130837604", "2130837605", "2130837606", "2130837607"};
	/**
	 * Zero-based index of the displayed image in imgArray, kept in 0..29 by wrap-around.
	 */
	private int intCounter = 0;
	/**
	 * One-based position for the title, kept in step with intCounter, so index 0 pairs with
	 * position 1.
	 */
	private int intCount = 1;
	/**
	 * File name for the displayed image. The index plus one is the suffix, so index 4 gives
	 * garden_design_ideas1_2_5.jpg.
	 */
	private String curName = "";
	/**
	 * Bitmap written by saveToSDCard. It has to be reloaded after each image change.
	 */
	private Bitmap bm;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Full screen is requested before the content view is set.
		hideStatusBar();
		setContentView(R.layout.garden_gallery_main);
		// design idea set
		imgGal = (ImageView) findViewById(R.id.img_garden_design1);
		btnNext = (ImageView) findViewById(R.id.btn_next1);
		btnPrev = (ImageView) findViewById(R.id.btn_prev1);
		btnSave = (ImageView) findViewById(R.id.btn_save);
		btnShare = (ImageView) findViewById(R.id.btn_share);
		btnSet = (ImageView) findViewById(R.id.btn_set);
		// set current image
		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
		// Images go to a garden folder at the external storage root.
		extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/garden";
		// The bitmap is taken from the view's drawable right after loading, so saving works even
		// before any navigation.
		bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
		curName = "garden_design_ideas1_2_" + (intCounter + 1) + ".jpg";
		// click next button
		btnNext.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Moves forward, wrapping from the last index, 29, to 0.
				if(intCounter < imgArray.length - 1){
					intCounter++;
				}
				else{
					intCounter = 0;
				}
				// The title counter wraps separately, from 30 back to 1.
				if(intCount < imgArray.length){
					intCount++;
				}
				else{
					intCount = 1; 
				}
				// After one Next click from the start this reads (2/30).
				setTitle("Garden Design Ideas 2 - (" + intCount + "/30)");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				// Reloads bm and curName from the new image so later saves and shares use it.
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName = "garden_design_ideas1_2_" + (intCounter + 1) + ".jpg";
			}
		});
		// click previous button
		btnPrev.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Moves back, wrapping from index 0 to 29.
				if(intCounter <= 0){
					intCounter = imgArray.length - 1;
				}
				else{
					intCounter--;
				}
				// Position 1 wraps to 30.
				if(intCount <= 1){
					intCount = imgArray.length;
				}
				else{
					intCount--;
				}
				setTitle("Garden Design Ideas 2 - (" + intCount + "/30)");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName = "garden_design_ideas1_2_" + (intCounter + 1) + ".jpg";
			}
		});
		// click save button
		btnSave.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// The boolean result is unused here; feedback comes from the toast in
				// saveToSDCard.
				saveToSDCard(extStorageDirectory, curName);
			}
		});
		// click share button
		btnShare.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Saves, then shares only if the save succeeded.
				doShare(extStorageDirectory, curName);
			}
		});
		// click set button
		btnSet.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Uses the resource id for the current index, not bm.
				setWallpaper(Integer.parseInt(imgArray[intCounter]));
			}
		});
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
	}

	// hide status bar
	public void hideStatusBar()
	{
		// Older releases use the window fullscreen flag; Jelly Bean and later use the decor view's
		// system UI flag.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) 
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} 
		else
		{
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	// create menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_garden_gallery, menu);
		// Returning true lets the menu show.
		return true;
	}

	// menu touch
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Handle action bar item clicks here.
		int id = item.getItemId();
		switch (id) 
		{
		case R.id.action_more:
			// Opens a store search via a market: URI.
			Intent intentMore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:GreenLeafApps"));
			startActivity(intentMore);
			break;
		// These three items mirror the save, share and set buttons.
		case R.id.action_save:
			saveToSDCard(extStorageDirectory, curName);
			break;
		case R.id.action_share:
			doShare(extStorageDirectory, curName);
			break;
		case R.id.action_set:
			setWallpaper(Integer.parseInt(imgArray[intCounter]));
			break;
		case R.id.action_dis:
			doDis();
			break;
		case R.id.action_exit:
			doExit();
			break;
		default:
			break;
		}
		// Every item id, listed or not, is reported as handled.
		return true;
	}
	
	@Override
	protected void onPostResume() 
	{
		// Re-applies full screen each time the activity resumes.
		hideStatusBar();
		super.onPostResume();
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();

	}

	// save image to sdcard
	private boolean saveToSDCard(String strPath, String strFileName)
	{
		File myDir = new File(strPath);
		// mkdirs is not checked. If the directory cannot be created, opening the stream below
		// fails and is reported by the catch.
		myDir.mkdirs();
		File file = new File (myDir, strFileName);
		// The stream is closed automatically on success and on each exception.
		try (OutputStream outStream = new FileOutputStream(file))
		{
			// Writes at the highest JPEG quality, 100. A false result is raised as an IOException
			// so it reaches the same error toast.
			if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream))
			{
				throw new IOException("Could not write " + file);
			}
			outStream.flush();
			outStream.close();
			// Builds the message from the fields. Callers always pass those same fields, so it
			// names the written file.
			Toast.makeText(this, "Saved to " + extStorageDirectory + "/" + curName, Toast.LENGTH_LONG).show();
			return true;
		} 
		catch (FileNotFoundException e) 
		{
			// FileNotFoundException is caught ahead of its parent IOException; both show the
			// exception text.
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
		// Reached only on failure, which tells doShare not to send anything.
		return false;
	}

	// set wallpaper as background
	private void setWallpaper(int resID) 
	{
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
		try 
		{
			// Replaces the system wallpaper from the resource; an IOException is shown as a toast.
			myWallpaperManager.setResource(resID);
			Toast.makeText(this, "Set wallpaper successfully", Toast.LENGTH_LONG).show();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	// save the picture and share it
	private void doShare(String strPath, String strFileName)
	{
		try 
		{
			// Without a saved file there is nothing to attach, so the method returns; the error
			// toast was already shown.
			if (!saveToSDCard(strPath, strFileName))
			{
				return;
			}
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			share.putExtra(Intent.EXTRA_TEXT, "Garden Design Ideas:get more garden design ideas pictures at: https://play.google.com/store/apps/details?id=com.example.garden.ideas");
			// A file URI for the JPEG just written, for example
			// .../garden/garden_design_ideas1_2_1.jpg for the first image.
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + strPath + "/" + strFileName));
			startActivity(Intent.createChooser(share, "Share Garden Design Ideas"));
		} 
		catch (Exception e) 
		{
			// Any failure while building or launching the share intent is caught and shown as a
			// toast.
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	// disclaimer dialog
	private void doDis()
	{
		AlertDialog.Builder disBuilder = new AlertDialog.Builder(this);
		disBuilder.setTitle("Disclaimer");
		// The back key can also dismiss this dialog.
		disBuilder.setCancelable(true);
		disBuilder.setMessage("Thank you for your interest in our application. We don't own any copyrights to any of the pictures. If you own copyright to any pictures, please email us(support@garden-pictures.example). Thank you so much again.");
		disBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int which) 
            {
                dialog.dismiss();
            }
        });
		disBuilder.show();
	}
	
	// exit application
	private void doExit()
	{
		// The position of each entry is the case number handled in the switch below.
		CharSequence[] items = {"More Apps", "Rate This App.", "Exit"};
		AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);
		exitBuilder.setTitle("Exit");
		exitBuilder.setCancelable(true);
		exitBuilder.setItems(items, new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int item) 
            {
            	// Every case, including default, ends by finishing the activity.
            	switch(item)
            	{
            		case 0:
            			Intent intentMore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:GreenLeafApps"));
            			startActivity(intentMore);
            			// The gallery finishes right after the store page is launched.
            			finish();
            			break;
                	case 1:
                		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.garden.ideas"));
            			startActivity(intent);
            			finish();
            			break;
            		case 2:
            			finish();
            			break;
            		default:
            			finish();
            			break;
            	}
            }
        });
		exitBuilder.show();
	}
	
	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) 
		{
			// Not attached here because the fragment manager attaches the returned view to
			// container.
			View rootView = inflater.inflate(R.layout.fragment_garden_gallery,
					container, false);
			return rootView;
		}
	}

}
