/*
 * Shows ten cover layout thumbnails in a grid. When a result for request code 111 arrives with
 * three to five photos, it opens GridCollageStickerFacebookActivity with those photos as clip data
 * and position 0. Any other count shows a toast about the selection limit. A back press and
 * onCreate may first show an ad through AdManager.
 */
package com.km.photogridbuilder.facebookcover.customgridview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.km.photogridbuilder.R;
import com.km.photogridbuilder.facebookcover.GridCollageStickerFacebookActivity;

import covergrid.CoverGridAdapter;

import ads.AdManager;

public class FacebookGridActivity extends Activity {

	private GridView gridView;
	private CoverGridAdapter adapter;
	/**
	 * The order here sets the grid positions: index 0 is the grid_17 image and index 9 is the
	 * grid_26 image.
	 */
	private int[] thumbnailIds=new int[]{
			R.drawable.btn_facecover_grid_17,
			R.drawable.btn_facecover_grid_18,
			R.drawable.btn_facecover_grid_19,
			R.drawable.btn_facecover_grid_20,
			R.drawable.btn_facecover_grid_21,
			R.drawable.btn_facecover_grid_22,
			R.drawable.btn_facecover_grid_23,
			R.drawable.btn_facecover_grid_24,
			R.drawable.btn_facecover_grid_25,
			R.drawable.btn_facecover_grid_26
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && null != data
				&& requestCode == 111) {
			// A result with no clip data is dropped without a toast, because only clip data items
			// are counted.
			if (data.getClipData() != null) {
				// Both bounds are inclusive: 2 or 6 items show the toast, while 3, 4 or 5 items
				// are forwarded.
				if (data.getClipData().getItemCount() >= 3 && data.getClipData().getItemCount() <= 5) {
					Intent intent = new Intent(FacebookGridActivity.this,
							GridCollageStickerFacebookActivity.class);
					intent.setClipData(data.getClipData());
					intent.putExtra("position",0);
					startActivity(intent);
				} else {
					Toast.makeText(this,
							getString(R.string.label_filmstrip_photo_selection_limit),
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}


	@Override
	public void onBackPressed() {
		if (AdManager.shouldShowAd(getApplication())) {
			AdManager.showAd(this);
		}
		super.onBackPressed();
	}

	public void onClickBack(View view) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_grid_activity);
		gridView = (GridView) findViewById(R.id.gridView1);
		adapter = new CoverGridAdapter(this,thumbnailIds);
		
		gridView.setAdapter(adapter);

		if (AdManager.shouldShowAd(getApplication())) {
			AdManager.showAd(this);
		}
	}

}
