/*
 * Lists collage templates for one mode chosen by the "type" extra: 101 regular (also the default
 * when the extra is absent), 102 irregular, 103 shape, 105 free grid and 106 PIP blur. onCreate
 * sets one mode flag and builds a FrameAdapter over that mode's icon array. onItemClick reads the
 * flag to pick the editor class and the id array indexed by the tapped position. An interstitial
 * is shown on entry and on back when one is ready.
 */
package com.km.photogridbuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import collage.GridTemplates;

import com.km.photogridbuilder.freegrids.FreeGridsActivity;
import com.km.photogridbuilder.path.StickerActivityPath;
import com.km.photogridbuilder.pipblur.PIPBlurActivity;

import adapters.FrameAdapter;

import ads.AdManager;

public class StyleChooserActivity extends Activity implements AdapterView.OnItemClickListener {
	
	 int defaultTemplate;
	 GridView gridView;
	 FrameAdapter adapter;
	private int chooserType;
	/**
	 * Exactly one flag is set for each recognised type; for any other type none is set and the
	 * adapter stays null.
	 */
	private boolean regularGridMode, irregularGridMode, shapeMode, freeGridMode, pipBlurMode;
	 {
		 defaultTemplate = R.raw.gridtemplate_two_photo_1;
	 }
	
	@Override
	public void onBackPressed(){

		if( AdManager.isAdReady(getApplication()) ) {
			AdManager.showAd(this);
		}
		
		super.onBackPressed();

		
	}
	
	public void onClickBack(View view){
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.typeselector1);
		chooserType = getIntent().getIntExtra("type", 101);
		gridView = (GridView) findViewById(R.id.gridView_frames);

			if (chooserType == 101) {
				regularGridMode = true;
				adapter = new FrameAdapter(this, GridTemplates.gridStyleIcons,
						7, R.layout.layoutframe);
			} else if (chooserType == 102) {
				irregularGridMode = true;
				adapter = new FrameAdapter(this, GridTemplates.buttonIcons,
						7, R.layout.layoutframe);
			} else if (chooserType == 103) {
				shapeMode = true;
				adapter = new FrameAdapter(this,
						GridTemplates.gridButtonIcons,
						7, R.layout.layoutframe);
			} else if (chooserType == 105) {
				freeGridMode = true;
				adapter = new FrameAdapter(this, GridTemplates.gridIcons,
						5, R.layout.row_item_free_grids);
				// Free grid and PIP blur modes use three columns; the other modes keep the
				// layout's column count.
				gridView.setNumColumns(3);
			}
			else if (chooserType == 106) {
				pipBlurMode = true;
				adapter = new FrameAdapter(this, GridTemplates.thumbGridIds,
						5, R.layout.layoutframe);
				gridView.setNumColumns(3);
			}
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(this);

		if( AdManager.isAdReady(getApplication()) ) {
			AdManager.showAd(this);
		}

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * The tapped position indexes an array parallel to the displayed icons. Regular mode shows
	 * gridStyleIcons but sends gridTemplateIds, irregular shows buttonIcons but sends
	 * irregularIds, and shape shows gridButtonIcons but sends shapeIds, so each pair must keep the
	 * same order and length. Regular mode sends only "frame", with no "type". For example, tapping
	 * position 2 in shape mode sends shapeIds[2] with type 103 to StickerActivityPath.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();

		if (!regularGridMode) {
			if (irregularGridMode) {
				intent.putExtra("frame", GridTemplates.irregularIds[position]);
				intent.putExtra("type", 102);
				intent.setClass(this, StickerActivityPath.class);
			} else if (shapeMode) {
				intent.putExtra("frame", GridTemplates.shapeIds[position]);
				intent.putExtra("type", 103);
				intent.setClass(this, StickerActivityPath.class);
			} else if (freeGridMode) {
				intent.putExtra("frame", GridTemplates.gridIcons[position]);
				intent.putExtra("type", 105);
				intent.setClass(this, FreeGridsActivity.class);
			} else if (pipBlurMode) {
				intent.putExtra("frame", GridTemplates.thumbGridIds[position]);
				intent.putExtra("type", 106);
				intent.setClass(this, PIPBlurActivity.class);
			}
		} else {
			intent.putExtra("frame", GridTemplates.gridTemplateIds[position]);

			intent.setClass(this, StickerActivity.class);
		}
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}


}
