/*
 * Shows the user's saved collage images as a grid, newest first, each captioned with its
 * modification time, and opens one in ImageDisplayScreen when tapped. The folder is rescanned in
 * every onResume, so images saved while away appear on return; an empty result shows the warning
 * text instead of the grid. The shared BitmapCache has its tasks and queue cleared before an image
 * opens and when this screen is destroyed.
 */
package com.km.photogridbuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import adapters.ImageListAdapter;

import cache.BitmapCache;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import app.collage.StringPair;

public class YourCreationActivity extends Activity {

	/**
	 * The pattern gives the month abbreviation, day and 12-hour time with an AM/PM marker in the
	 * default locale, so a file modified at 14:05 on 3 March shows as "Mar 03 02:05 PM".
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd hh:mm aaa");

	private ArrayList<StringPair> creations = new ArrayList<>();
	private ImageListAdapter creationAdapter;
	
	private GridView creationGrid;

	/**
	 * Builds creations from the files directly under the external storage root joined with the
	 * image_path string. Names match .png or .jpg regardless of case, so IMG.JPG is included but
	 * photo.jpeg is not. A missing or unreadable folder leaves the list empty.
	 */
	private void loadCreations() {

		creations = new ArrayList<>();

		String storagePath = Environment.getExternalStorageDirectory()
				.toString() + getString(R.string.image_path);
		File directory = new File(storagePath);

		if (directory.exists()) {
			File[] files = directory.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return (name.toLowerCase().endsWith(".png") || name.toLowerCase().endsWith(".jpg"));
				}
			});
			// The directory could not be read
			if (files == null) {
				return;
			}
			// Newest first
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File object1, File object2) {
					// The arguments are swapped so later timestamps sort first: files modified at
					// 200 and 100 come out as 200, then 100.
					return Long.valueOf(object2.lastModified()).compareTo(object1.lastModified());
				}
			});
			for (int i = 0; i < files.length; i++) {
				long time = files[i].lastModified();
				String formattedTime = dateFormat.format(new Date(time));

				creations.add(new StringPair(formattedTime, files[i].getAbsolutePath()));
			}

		}

	}

	public void onClickBack(View view) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_your_photo);
	}

	@Override
	protected void onDestroy() {
		BitmapCache.getInstance().cancelAllTasks();
		BitmapCache.getInstance().clearQueue();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		loadCreations();

		/*
		 * setup list adapter & list view
		 */

		creationGrid = (GridView) findViewById(R.id.gridView);

		TextView noCreationsText = (TextView) findViewById(R.id.textWarn);

		// The adapter and click listener are rebuilt on each resume from the freshly loaded list,
		// so positions always refer to the current creations.
		if (creations.size() > 0) {

			noCreationsText.setVisibility(View.GONE);
			creationGrid.setVisibility(View.VISIBLE);

			creationAdapter = new ImageListAdapter(YourCreationActivity.this, R.layout.row_grid, creations);
			creationGrid.setAdapter(creationAdapter);

			creationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					BitmapCache.getInstance().cancelAllTasks();
					BitmapCache.getInstance().clearQueue();
					Intent intent = new Intent(YourCreationActivity.this, ImageDisplayScreen.class);
					// getSecond holds the absolute file path stored by loadCreations, and position
					// indexes the same list the adapter was built from.
					intent.putExtra("imgPath", creations.get(position).getSecond());//filePath
					startActivity(intent);
				}
			});

		} else {

			creationGrid.setVisibility(View.GONE);
			noCreationsText.setVisibility(View.VISIBLE);
		}

	}

}
