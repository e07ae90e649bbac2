/*
 * Shows thirty drawable images one at a time in a full-screen activity. Image buttons and menu
 * items step forward and back, save the shown image, share it, or set it as wallpaper. intCounter
 * picks the resource from imgArray. Each navigation step also refreshes bm, the bitmap read back
 * from the ImageView, and curName, the file name used for saving, so save and share act on the
 * image on screen. Sharing first saves bm under extStorageDirectory and then sends a file URI of
 * that file. The menu also opens a disclaimer dialog and an exit dialog that can open store pages
 * before finishing the activity.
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

public class GardenDesignIdeasGallery1 extends ActionBarActivity 
{
	/**
	 * Folder where images are written. It is set once in onCreate and passed to both saveToSDCard
	 * and doShare, so the saved file and the shared URI point at the same place.
	 */
	private String extStorageDirectory;
	private ImageView imgGal;
	private ImageView btnNext;
	private ImageView btnPrev;
	private ImageView btnSave;
	private ImageView btnShare;
	private ImageView btnSet;
	// drawable resource ids of the gallery images
	private String [] imgArray = {"2130837504", "2130837505", "2130837516", "2130837527", "2130837528",
			"2130837529", "2130837530", "2130837531", "2130837532", "2130837533",
			"2130837506", "2130837507", "2130837508", "2130837509", "2130837510",
			"2130837511", "2130837512", "2130837513", "2130837514", "2130837515",
			"2130837517", "2130837518", "2130837519", "2130837520", "2130837521",
			"2130837522", "2130837523", "2130837524", "2130837525", "2130837526"};
	/**
	 * Zero-based index into imgArray for the shown image. Next and Prev wrap it at both ends, so
	 * it stays within 0..29.
	 */
	private int intCounter = 0;
	/**
	 * One-based position shown in the title. It moves in step with intCounter, so index 29 pairs
	 * with position 30.
	 */
	private int intCount = 1;
	/**
	 * JPEG file name for the shown image, built from intCounter + 1. Index 0 gives the suffix
	 * _1.jpg and index 29 gives _30.jpg.
	 */
	private String curName = "";
	/**
	 * Bitmap that saveToSDCard compresses. It must be refreshed after every image change, or a
	 * save would write the previous picture.
	 */
	private Bitmap bm;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so full screen is requested before the layout is shown.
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
		// Save folder is the external storage root with /garden appended.
		extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/garden";
		// Reads the bitmap back from the drawable the view now holds, so a save before any
		// navigation writes the first image.
		bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
		curName = "garden_design_ideas1_1_" + (intCounter + 1) + ".jpg";
		// click next button
		btnNext.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Advance with wrap-around: at index 29, the last of 30, the next click returns to
				// 0.
				if(intCounter < imgArray.length - 1){
					intCounter++;
				}
				else{
					intCounter = 0;
				}
				// The title position wraps on its own, from 30 back to 1.
				if(intCount < imgArray.length){
					intCount++;
				}
				else{
					intCount = 1; 
				}
				// Shows the one-based position; the first Next click from the start gives (2/30).
				setTitle("Garden Design Ideas 1 - (" + intCount + "/30)");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				// bm and curName are updated after the view changes so that the save and share
				// buttons match the image on screen.
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName = "garden_design_ideas1_1_" + (intCounter + 1) + ".jpg";
			}
		});
		// click previous button
		btnPrev.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Step back with wrap-around: from index 0 it jumps to the last index, 29.
				if(intCounter <= 0){
					intCounter = imgArray.length - 1;
				}
				else{
					intCounter--;
				}
				// From position 1, the title position jumps to 30.
				if(intCount <= 1){
					intCount = imgArray.length;
				}
				else{
					intCount--;
				}
				setTitle("Garden Design Ideas 1 - (" + intCount + "/30)");
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName = "garden_design_ideas1_1_" + (intCounter + 1) + ".jpg";
			}
		});
		// click save button
		btnSave.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// The result is ignored here; saveToSDCard reports success or failure with its own
				// toast.
				saveToSDCard(extStorageDirectory, curName);
			}
		});
		// click share button
		btnShare.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// doShare saves the file first and shares only if that save succeeds.
				doShare(extStorageDirectory, curName);
			}
		});
		// click set button
		btnSet.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Passes the drawable resource id for the current index rather than bm, so the
				// wallpaper comes from the resource itself.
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
		// Below Jelly Bean the window flag hides the status bar; from Jelly Bean on, the decor
		// view's system UI flag does it.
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
		// Returning true makes the inflated menu display.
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
			// Opens a store search through a market: URI in whichever app handles that scheme.
			Intent intentMore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:GreenLeafApps"));
			startActivity(intentMore);
			break;
		// The save, share and set items run the same code as the on-screen buttons.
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
		// Returns true for every id, including ids not listed, so each click is reported as
		// handled.
		return true;
	}
	
	@Override
	protected void onPostResume() 
	{
		// Full screen is re-applied on every resume, not only in onCreate.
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
		// The result of mkdirs is not checked. If the folder is missing, opening the stream fails
		// and the FileNotFoundException branch reports it.
		myDir.mkdirs();
		File file = new File (myDir, strFileName);
		// try-with-resources closes the stream on every exit path, including the exceptions below.
		try (OutputStream outStream = new FileOutputStream(file))
		{
			// Quality 100 is the highest JPEG quality. A false return from compress becomes an
			// IOException, so it takes the same toast path as a write error.
			if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream))
			{
				throw new IOException("Could not write " + file);
			}
			outStream.flush();
			outStream.close();
			// The message uses the fields rather than the parameters. Every caller passes
			// extStorageDirectory and curName, so the two agree.
			Toast.makeText(this, "Saved to " + extStorageDirectory + "/" + curName, Toast.LENGTH_LONG).show();
			return true;
		} 
		catch (FileNotFoundException e) 
		{
			// FileNotFoundException is a subclass of IOException and is caught first; both
			// branches report the error the same way.
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
		// Reached only after an exception. doShare relies on this false to skip sharing.
		return false;
	}

	// set wallpaper as background
	private void setWallpaper(int resID) 
	{
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
		try 
		{
			// setResource decodes the resource and replaces the system wallpaper. On an
			// IOException, the exception text is shown instead of the success toast.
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
			// The share sends the saved file, so it stops when the save fails; saveToSDCard has
			// already shown the error.
			if (!saveToSDCard(strPath, strFileName))
			{
				return;
			}
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			share.putExtra(Intent.EXTRA_TEXT, "Garden Design Ideas:get more garden design ideas pictures at: https://play.google.com/store/apps/details?id=com.example.garden.ideas");
			// The URI is built from the same folder and name just written, for example
			// .../garden/garden_design_ideas1_1_3.jpg for the third image.
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + strPath + "/" + strFileName));
			startActivity(Intent.createChooser(share, "Share Garden Design Ideas"));
		} 
		catch (Exception e) 
		{
			// Any exception from building or starting the intent is shown as a toast instead of
			// propagating.
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	
	// disclaimer dialog
	private void doDis()
	{
		AlertDialog.Builder disBuilder = new AlertDialog.Builder(this);
		disBuilder.setTitle("Disclaimer");
		// Cancelable, so the back key also closes the dialog.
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
		// The order of these items fixes the case numbers in the switch below: 0, 1, 2.
		CharSequence[] items = {"More Apps", "Rate This App.", "Exit"};
		AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);
		exitBuilder.setTitle("Exit");
		exitBuilder.setCancelable(true);
		exitBuilder.setItems(items, new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int item) 
            {
            	// item is the index of the tapped entry. Every branch, including default, finishes
            	// the activity.
            	switch(item)
            	{
            		case 0:
            			Intent intentMore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:GreenLeafApps"));
            			startActivity(intentMore);
            			// Finishing right after startActivity closes the gallery behind the store
            			// page.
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
			// attachToRoot is false because the fragment manager adds the returned view to
			// container itself.
			View rootView = inflater.inflate(R.layout.fragment_garden_gallery,
					container, false);
			return rootView;
		}
	}

}
