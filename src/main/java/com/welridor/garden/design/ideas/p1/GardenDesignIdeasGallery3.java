/*
 * Shows a gallery of 30 drawable pictures full screen and lets the user step through them with
 * wrap-around, save the shown picture as a JPEG in a garden folder on external storage, share that
 * saved file, or set the picture as wallpaper. The Next and Prev handlers keep three pieces of
 * state in step: the array index, the picture's Bitmap in bm, and the file name in curName. Save,
 * Share and Set all read that state, so they act on the picture on screen. Share saves first and
 * sends only a file that was just written. The options menu offers the same actions plus a
 * disclaimer and an exit dialog.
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

import com.appnext.appnextsdk.Appnext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GardenDesignIdeasGallery3 extends ActionBarActivity {
	private ImageView imgGal,btnNext,btnPrev,btnSave,btnShare,btnSet;
	// Drawable resource IDs of the gallery pictures
	private String[] imgArray = { 
			"2130837617","2130837618", "2130837629", "2130837640",
			"2130837641", "2130837642", "2130837643", "2130837644",
			"2130837645", "2130837646", "2130837619", "2130837620",
			"2130837621", "2130837622", "2130837623", "2130837624",
			"2130837625", "2130837626", "2130837627", "2130837628",
			"2130837630", "2130837631", "2130837632", "2130837633",
			"2130837634", "2130837635", "2130837636", "2130837637",
			"2130837638","2130837639"
			};
	/**
	 * intCounter is the zero-based index into imgArray and intCount is the one-based position
	 * shown in the title; both wrap at the same points, so intCount stays equal to intCounter + 1.
	 */
	private int intCounter=0,intCount=1;
	/**
	 * Bitmap of the picture on screen; saveToSDCard compresses this one, so it must be read again
	 * after every image change.
	 */
	private Bitmap bm;
	/**
	 * extStorageDirectory is the external storage root plus /garden; curName is the JPEG name for
	 * the current picture, built from intCounter + 1.
	 */
	private String extStorageDirectory,curName="";
	/**
	 * Created and shown in onCreate; onBackPressed asks it whether its bubble is still visible.
	 */
	Appnext appnext ;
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

		// Integer.parseInt turns the stored string into the resource ID; a non-numeric entry would
		// throw NumberFormatException here.
		imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
		extStorageDirectory = Environment.getExternalStorageDirectory().toString()+"/garden";
		// The cast holds only while the drawable is a bitmap image; reading the first picture here
		// lets Save work before any navigation.
		bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
		// Example: intCounter 0 gives garden_design_ideas1_3_1.jpg, so the file number is
		// one-based like the title.
		curName = "garden_design_ideas1_3_"+(intCounter+1)+".jpg";
		appnext = new Appnext( this );
		appnext.setAppID( "YOUR_APPNEXT_APP_ID" );
		appnext.showBubble();
		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Wraps forward: from the last index 29 the next tap goes to 0, and the branch
				// below takes intCount from 30 back to 1.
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

				// The /30 is fixed text that matches the 30 entries in imgArray; it does not
				// follow imgArray.length.
				setTitle("Garden Design Ideas 3 - (" + intCount+"/30)");
				//Resource ID
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				// Read again after setImageResource so that Save and Share write the newly shown
				// picture, not the previous one.
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName = "garden_design_ideas1_3_"+(intCounter+1)+".jpg";
			}
		});

		btnPrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Wraps backward: from index 0 a tap goes to the last index, 29, and intCount goes
				// from 1 to 30.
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
				setTitle("Garden Design Ideas 3 - (" + intCount+"/30)");
				//Resource ID
				imgGal.setImageResource(Integer.parseInt(imgArray[intCounter]));
				bm = ((BitmapDrawable)imgGal.getDrawable()).getBitmap();
				curName = "garden_design_ideas1_3_"+(intCounter+1)+".jpg";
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
				// Passes the resource ID rather than bm, so WallpaperManager decodes the picture
				// itself.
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
	@Override
	public void onBackPressed(){
		// A back press while the bubble is visible only hides it; the activity is left on the next
		// press.
		if( appnext.isBubbleVisible() ) appnext.hideBubble();
		else super.onBackPressed();	
	}
	/**
	 * Below Jelly Bean the window flag hides the status bar; from Jelly Bean on, the decor view's
	 * system UI flag does it. onPostResume calls this again because the system can clear that flag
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
		// The method returns true after the switch for any id, including ids not listed.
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
	 * Failures are shown as a toast and never thrown; the result tells whether the file was
	 * written, and Share goes on only then. mkdirs also returns false when the folder already
	 * exists, so its result is not checked.
	 */
	private boolean saveToSDCard(String strPath,String strFileName){
		File myDir = new File(strPath);    
		myDir.mkdirs();  		
		File file = new File (myDir, strFileName);
		// try-with-resources closes the stream even when compress or the check throws.
		try (OutputStream out = new FileOutputStream(file)) {
			// compress reports failure by returning false rather than throwing, so this turns it
			// into an IOException that reaches the catch below and gives false.
			if(!bm.compress(Bitmap.CompressFormat.JPEG, 100, out)) throw new IOException("Could not write "+file);
			out.flush();
			out.close();
			// The message uses the fields, not the arguments; they agree because every caller
			// passes extStorageDirectory and curName.
			Toast.makeText(GardenDesignIdeasGallery3.this, "Saved to "+extStorageDirectory
					+"/"+curName, Toast.LENGTH_LONG).show();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(GardenDesignIdeasGallery3.this, e.toString(), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(GardenDesignIdeasGallery3.this, e.toString(), Toast.LENGTH_LONG).show();
		}
		return false;
	}
	private void setWallpaper(int resID){
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
		try {
			myWallpaperManager.setResource(resID);
			Toast.makeText(GardenDesignIdeasGallery3.this, "Set wallpaper successfully", Toast.LENGTH_LONG).show();

		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(GardenDesignIdeasGallery3.this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	private void doShare(String strPath,String strFileName){
		try {
			// If saving fails, its toast has already said why, so sharing stops here.
			if(!saveToSDCard(strPath,strFileName)) return;
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			String txtContent= "Garden Design Ideas:" + 
					"get more garden design ideas pictures at: "+
					"https://play.google.com/store/apps/details?id=com.welridor.garden.design.ideas.p1";
			share.putExtra(Intent.EXTRA_TEXT, txtContent);
			// Points at the file just written, rebuilt from the same two parts that saveToSDCard
			// joined.
			String uri = "file://" +strPath+"/"+strFileName;
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
			startActivity(Intent.createChooser(share, "Share Garden Design Ideas"));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(GardenDesignIdeasGallery3.this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Inflates fragment_garden_gallery with attach set to false, because the fragment framework
	 * adds the returned view to the container itself.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_garden_gallery, container, false);
			return rootView;
		}
	}
	private void doDis() {
		AlertDialog.Builder disBuilder = new AlertDialog.Builder(this);
		disBuilder.setTitle("Disclaimer");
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
		// The positions 0, 1 and 2 of these items are the case values in the switch below.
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
					// finish runs after startActivity, so the store page opens and this gallery
					// closes; choosing any item ends the activity.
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
