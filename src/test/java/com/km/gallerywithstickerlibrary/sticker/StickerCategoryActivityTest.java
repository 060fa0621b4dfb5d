/*
 * Tests the sticker chooser. start() opens it as the editors do, with drawable ids for its back,
 * done and top bar buttons. Taps on the sticker grid then toggle stickers in and out across
 * categories. Done must return the chosen stickers under "StickerpathList" as paths that
 * BitmapCache can load, while back must cancel and return no intent at all.
 */
package com.km.gallerywithstickerlibrary.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.km.photogridbuilder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import cache.BitmapCache;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerCategoryActivityTest {

	/** As the editors start it: the drawable ids of the bar's buttons. */
	private StickerCategoryActivity start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerCategoryActivity.class)
				.putExtra("back_button", android.R.drawable.ic_media_previous)
				.putExtra("done_button", android.R.drawable.checkbox_on_background)
				.putExtra("top_bar", android.R.drawable.title_bar);
		return Robolectric.buildActivity(StickerCategoryActivity.class, intent).setup().get();
	}

	/**
	 * Unlike the gallery picker test, passes the real child view at that position, and also uses
	 * the position as the row id.
	 */
	private static void tap(GridView grid, int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	@Test
	public void doneReturnsTheChosenStickersAsLoadableFiles() {
		StickerCategoryActivity activity = start();
		GridView grid = (GridView) activity.findViewById(R.id.sticker_grid);
		// Taps on 0, 1 and 0 leave only sticker 1 chosen. The second category's sticker 2 then
		// joins it, so Done should return 2 paths taken from two categories.
		tap(grid, 0);
		tap(grid, 1);
		tap(grid, 0); // a second tap unchooses it
		((LinearLayout) activity.findViewById(R.id.sticker_categories)).getChildAt(1).performClick();
		tap(grid, 2);
		activity.findViewById(R.id.sticker_done).performClick();

		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		ArrayList<String> paths = shadow.getResultIntent().getStringArrayListExtra("StickerpathList");
		assertEquals(2, paths.size());
		for (String path : paths) {
			// The path is the failure message, so any sticker that fails to load is named.
			assertNotNull(path, BitmapCache.getInstance().loadBitmap(path));
		}
	}

	@Test
	public void backReturnsNoStickers() {
		StickerCategoryActivity activity = start();
		// A sticker is chosen before back, so the test shows that back drops it rather than
		// returning it.
		tap((GridView) activity.findViewById(R.id.sticker_grid), 0);
		activity.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertNull(shadowOf(activity).getResultIntent());
	}
}
