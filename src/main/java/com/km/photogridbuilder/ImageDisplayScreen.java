/*
 * Displays one saved image whose file path arrives in the "imgPath" intent extra, loading it
 * through Universal Image Loader with a loader placeholder and a gallery icon on failure. The
 * delete and share handlers reuse the path stored by onCreate. Both opening the screen and going
 * back call Utils.showInterstitialAd when Utils.isNeedToShow allows it. Delete asks for
 * confirmation first, and share hands a FileProvider content Uri to a chooser.
 */
package com.km.photogridbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import ads.Utils;

public class ImageDisplayScreen extends Activity {
	
	private ImageView imageview_showimage;
	/**
	 * Set once in onCreate from the extra, and null if the extra is absent.
	 */
	String path;
	

	@Override
	public void onBackPressed() {
		if (Utils.isNeedToShow(getApplication())) {
			Utils.showInterstitialAd(ImageDisplayScreen.this);
		}
		super.onBackPressed();
		
	}
	/**
	 * Takes a View so it can serve as a click handler, and goes through onBackPressed so the same
	 * ad check applies.
	 */
	public void onClickBack(View v) {
		onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_display_screen);
		imageview_showimage = (ImageView) findViewById(R.id.imageview_showimage);

		path=getIntent().getStringExtra("imgPath");

		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loader)
		.showImageOnFail(android.R.drawable.ic_menu_gallery)
		.build();
		imageLoader.displayImage("file://"+path, imageview_showimage, options);
		if (Utils.isNeedToShow(getApplication())) {
			Utils.showInterstitialAd(ImageDisplayScreen.this);
			
		}
		
	}
	
	public void onDelete(View v)
	{
		new AlertDialog.Builder(ImageDisplayScreen.this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(getString(R.string.delete_file))
		.setMessage(getString(R.string.delete_creation))
		.setPositiveButton(getString(R.string.btn_yes), new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// File.delete returns false rather than throwing, so on failure no toast appears,
				// but the screen still finishes.
				boolean result = new File(path).delete();
				if (result) {
					Toast.makeText(ImageDisplayScreen.this,getString(R.string.creation_deleted),Toast.LENGTH_SHORT).show();
				}
				finish();
			}
		}).setNegativeButton(getString(R.string.btn_no), null).show();
		
	}
	
	

	public void onShare(View view) {
		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/png");
			// A content Uri with a read grant: a file:// Uri may not leave the app since Android 7.
			Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", new File(path));
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(shareIntent,getString(R.string.my_photo)));
		} catch (Exception e) {
		}
	}

}
