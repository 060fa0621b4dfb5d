/*
 * Decodes the photo at screen size and keeps two FilteredImageLoaders: one over the full photo and
 * one over a small thumbnail for the effect strip. A tapped effect is applied to the full photo's
 * original and shown in EffectsView. Done writes whatever the view holds as a PNG.
 */
package com.km.photogridbuilder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.km.fotogrids.filter.FilterEffects;
import com.km.fotogrids.filter.FilteredImageLoader;
import com.km.fotogrids.filter.HomeFeatureLayout;
import com.km.photogridbuilder.objects.EffectsView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import util.BitmapLoader;

/**
 * The photo effects screen. Started with data = the photo's Uri and "savepath" (a .png); shows
 * the photo with a strip of the filter effects, applies the one tapped, and on Save writes the
 * result to savepath and returns RESULT_OK with "bitmapchanged". Back returns nothing.
 */
public class EffectsActivity extends Activity implements HomeFeatureLayout.OnItemLockedListener {

	private EffectsView effectsView;
	private FilteredImageLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_effects);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Decoded no larger than the screen. If it cannot be decoded, a toast is shown and the
		// screen closes before any view is set up.
		Bitmap source = BitmapLoader.decodeUri(this, getIntent().getData(), metrics.widthPixels, metrics.heightPixels);
		if (source == null) {
			Toast.makeText(this, R.string.effects_not_loaded, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		effectsView = (EffectsView) findViewById(R.id.effects_view);
		// Holds the full-size source that every chosen effect starts from.
		loader = new FilteredImageLoader(this, 0, metrics.widthPixels, 100);
		loader.setSourceBitmap(source);
		// The strip's thumbnails are filtered from a small copy.
		int thumbWidth = metrics.widthPixels / 4;
		// With a 1080 px wide screen the thumbnail is 270 px wide, so a 4000×3000 photo gives
		// 270×202. max keeps the height at least 1 for very wide photos.
		Bitmap thumb = Bitmap.createScaledBitmap(source, thumbWidth,
				Math.max(1, thumbWidth * source.getHeight() / source.getWidth()), true);
		FilteredImageLoader thumbLoader = new FilteredImageLoader(this, 0, thumbWidth, 100);
		thumbLoader.setSourceBitmap(thumb);
		HomeFeatureLayout strip = (HomeFeatureLayout) findViewById(R.id.effects_strip);
		strip.setOnItemLockedListener(this);
		strip.populate(this, thumbLoader, thumb, source, new ArrayList<String>(Arrays.asList(FilterEffects.effectNames)),
				new Point(metrics.widthPixels, metrics.heightPixels), FilterEffects.effects);
	}

	@Override
	public void onItemLocked(int pos) {
		// Applied to the original each time, so effects replace one another rather than stacking.
		// It runs on the calling thread.
		Bitmap filtered = loader.applyFilter(FilterEffects.effects[pos], "");
		// A null result keeps the image that is already shown.
		if (filtered != null) {
			effectsView.setBitmap(filtered);
		}
	}

	public void onClickBack(View view) {
		finish();
	}

	public void onClickDone(View view) {
		File file = new File(getIntent().getStringExtra("savepath"));
		// Creates the missing parent folders of savepath before writing.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			effectsView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the screen stays open and no result is set.
			Toast.makeText(this, R.string.effects_not_saved, Toast.LENGTH_SHORT).show();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("bitmapchanged", true));
		finish();
	}
}
