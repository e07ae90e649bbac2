/*
 * Shows a gallery of 30 drawable pictures full screen, with wrap-around Next and Prev, and actions
 * that save the shown picture as a JPEG under external storage, share that saved file, or set it
 * as wallpaper. Each navigation tap updates the index, the Bitmap in bm and the file name in
 * curName together, and Save, Share and Set read only that shared state. Share calls the save
 * routine first and sends the file only if it was written. The options menu repeats these actions
 * and adds a disclaimer dialog and an exit dialog; the back key keeps its default behaviour.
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

public class GardenDesignIdeasGallery4 extends ActionBarActivity {
	private ImageView imgGal,btnNext,btnPrev,btnSave,btnShare,btnSet;
	// Drawable resource IDs of the gallery pictures
	private String[] imgArray = { 
			"2130837673","2130837674", "2130837685", "2130837696",
			"2130837697", "2130837698", "2130837699", "2130837700",
			"2130837701", "2130837702", "2130837675", "2130837676",
			"2130837677", "2130837678", "2130837679", "2130837680",
			"2130837681", "2130837682", "2130837683", "2130837684",
			"2130837686", "2130837687", "2130837688", "2130837689",
			"2130837690", "2130837691", "2130837692", "2130837693",
			"2130837694", "2130837695"
			};
	/**
	 * intCounter indexes imgArray from 0 while intCount is the 1-based number in the title; they
	 * wrap together, so intCount is always intCounter + 1.
	 */
	private int intCounter=0,intCount=1;
	/**
	 * Holds the Bitmap that saveToSDCard writes; every image change must refresh it.
	 */
	private Bitmap bm;
	/**
	 * extStorageDirectory is the external storage root plus /garden; curName is the file name for
	 * the picture on screen.
	 */
	private String extStorageDirectory,curName="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideStatusBar();
		this.setContentView(R.layout.garden_gallery_main);
		imgGal = (ImageView) findViewById(R.id.img_garden_design1);
		btnNext = (ImageView) findViewById(R.id.btn_next1);
		btnPrev = (ImageView) findViewById(R.id.btn_prev1);
		btnSave = (ImageView) findViewById(R.id.btn_save);	
		btnShare = (ImageView) findViewById(R.id.btn_share);	
		btnSet = (ImageView) findViewById(R.id.btn_set);	

		// parseInt turns the stored text into a resource ID, and a non-numeric entry would throw
		// NumberFormatException.
		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
		extStorageDirectory = Environment.getExternalStorageDirectory().toString()+"/garden";
		// This cast needs a bitmap drawable; taking the first picture's Bitmap here lets Save work
		// before any tap.
		bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
		// Example: index 0 gives garden_design_ideas1_4_1.jpg, and index 29 gives
		// garden_design_ideas1_4_30.jpg.
		curName = "garden_design_ideas1_4_"+(intCounter+1)+".jpg";

		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Forward wrap: index 29 goes to 0 while intCount goes from 30 to 1, keeping the
				// title and the picture in step.
				if(intCounter<imgArray.length-1){
					intCounter++;
				}else{
					intCounter=0;
				}
				if(intCount<imgArray.length){
					intCount++;
				}else{
					intCount=1;
				}

				// The total 30 is fixed in this text and matches the 30 entries of imgArray.
				setTitle("Garden Design Ideas 4 - (" + intCount+"/30)");
				//Resource ID
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				// Taken right after setImageResource so that a later Save or Share writes this
				// picture and not the one before.
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName = "garden_design_ideas1_4_"+(intCounter+1)+".jpg";
			}
		});

		btnPrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Backward wrap: index 0 goes to 29 while intCount goes from 1 to 30.
				if(intCounter<=0){
					intCounter=imgArray.length-1;
				}else{
					intCounter--;
				}

				if(intCount<=1){
					intCount=imgArray.length;
				}else{
					intCount--;
				}
				setTitle("Garden Design Ideas 4 - (" + intCount+"/30)");
				//Resource ID
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName = "garden_design_ideas1_4_"+(intCounter+1)+".jpg";
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveToSDCard(extStorageDirectory,curName);
			}
		});
		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doShare(extStorageDirectory,curName);
			}
		});
		btnSet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands WallpaperManager the resource ID, so it decodes the picture itself instead
				// of using bm.
				setWallpaper(Integer.parseInt(imgArray[intCounter]));
			}
		});
	}
	@Override
	protected void onStop(){
		super.onStop();
	}
	@Override
	protected void onStart(){
		super.onStart();
	}

	/**
	 * Chooses the window fullscreen flag below Jelly Bean and the decor view's system UI flag from
	 * Jelly Bean on; onPostResume applies it again because the system can clear the system UI flag
	 * while the activity is away.
	 */
	public void hideStatusBar(){
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		}else{
			View decorView = getWindow().getDecorView();
			// Hide the status bar.
			int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
			decorView.setSystemUiVisibility(uiOptions);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_garden_gallery, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every path returns true after the switch, even for ids without a case.
		switch(item.getItemId()){

		case R.id.action_save:

			saveToSDCard(extStorageDirectory,curName);
			break;
		case R.id.action_share:
			doShare(extStorageDirectory,curName);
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
		case R.id.action_more:
			Intent intentMore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:WelriDor"));
			startActivity(intentMore);
			break;
		}

		return true;
	}

	@Override
	protected void onPostResume() {
		hideStatusBar();
		super.onPostResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	/**
	 * Returns true only when the JPEG was fully written; errors become a toast and false, which
	 * doShare checks. The result of mkdirs is ignored because it is also false when the folder
	 * already exists.
	 */
	private boolean saveToSDCard(String strPath,String strFileName){
		File myDir = new File(strPath);    
		myDir.mkdirs();  		
		File file = new File (myDir, strFileName);
		try (OutputStream out = new FileOutputStream(file)) {
			// compress signals failure by returning false, so it is turned into an IOException
			// that the catch below reports.
			if(!bm.compress(Bitmap.CompressFormat.JPEG, 100, out)) throw new IOException("Could not write "+file);
			out.flush();
			out.close();
			// The toast text uses the fields, which match the arguments because every caller
			// passes extStorageDirectory and curName.
			Toast.makeText(GardenDesignIdeasGallery4.this, "Saved to "+extStorageDirectory
					+"/"+curName, Toast.LENGTH_LONG).show();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(GardenDesignIdeasGallery4.this, e.toString(), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(GardenDesignIdeasGallery4.this, e.toString(), Toast.LENGTH_LONG).show();
		}
		return false;
	}
	private void setWallpaper(int resID){
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
		try {
			// setResource loads the raw picture by ID; an IOException here becomes a toast.
			myWallpaperManager.setResource(resID);
			Toast.makeText(GardenDesignIdeasGallery4.this, "Set wallpaper successfully", Toast.LENGTH_LONG).show();

		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(GardenDesignIdeasGallery4.this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	private void doShare(String strPath,String strFileName){
		try {
			// A failed save has already shown its own toast, so sharing stops without sending.
			if(!saveToSDCard(strPath,strFileName)) return;
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			String txtContent= "Garden Design Ideas:" + 
					"get more garden design ideas pictures at: "+
					"https://play.google.com/store/apps/details?id=com.welridor.garden.design.ideas.p1";
			share.putExtra(Intent.EXTRA_TEXT, txtContent);
			// Rebuilds the path of the file that was just saved from the same folder and name.
			String uri = "file://" +strPath+"/"+strFileName;
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
			startActivity(Intent.createChooser(share, "Share Garden Design Ideas"));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(GardenDesignIdeasGallery4.this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// attach is false because the fragment framework adds the returned view to the
			// container itself.
			View rootView = inflater.inflate(R.layout.fragment_garden_gallery, container, false);
			return rootView;
		}
	}
	private void doDis() {
		AlertDialog.Builder disBuilder = new AlertDialog.Builder(this);
		disBuilder.setTitle("Disclaimer");
		// Cancelable, so back or a tap outside closes it as the OK button does.
		disBuilder.setCancelable(true);
		disBuilder.setMessage("Thank you for your interest in our application. " +
				"We don't own any copyrights to any of the pictures. " +
				"If you own copyright to any pictures, please email us(support@contact.example). " +
				"Thank you so much again.");
		disBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		disBuilder.show();
	}


	private void doExit() {
		// Positions 0, 1 and 2 in this array are the case values handled below.
		final CharSequence[] items = {"More Apps","Rate This App.","Exit"};	  
		AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);
		exitBuilder.setTitle("Exit");
		exitBuilder.setCancelable(true);
		exitBuilder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				switch(item){
				//More apps
				case 0:
					Intent intentMore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:WelriDor"));
					startActivity(intentMore);
					// startActivity comes before finish so the store page opens as the gallery
					// closes; every item in this dialog ends the activity.
					finish();
					break;
				//Rate
				case 1:
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.welridor.garden.design.ideas.p1"));
					startActivity(intent);
					finish();
					break;
				//Exit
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
}
