/*
 * Tests the effects screen. It is opened with a photo Uri as data and a "savepath" extra. After an
 * effect and Done, it must write the filtered image to that path and report "bitmapchanged". A
 * photo that cannot be decoded must instead close the screen during setup with the
 * effects_not_loaded toast.
 */
package com.km.photogridbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsActivityTest {

	@Test
	public void savesTheFilteredPhotoToSavepath() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		File photo = new File(dir, "photo.png");
		Bitmap blue = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// Blue at 200 against red at 40 makes blue clearly dominant, so the sepia assert below can
		// pass only if the effect warmed the pixels.
		blue.eraseColor(Color.rgb(40, 80, 200));
		try (FileOutputStream out = new FileOutputStream(photo)) {
			blue.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The test never creates Edit_1, so this file can exist later only if the save makes the
		// folder.
		File save = new File(dir, "Edit_1/1.png");
		// As FreeGridsActivity.openEffects starts it: the photo's FileProvider Uri.
		Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
				"com.km.photogridbuilder.FileProvider", photo);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EffectsActivity.class)
				.setData(uri).putExtra("isFreeFlow", false).putExtra("savepath", save.getAbsolutePath());
		// setup() runs create through resume, so the photo is already loaded when the clicks below
		// happen.
		EffectsActivity activity = Robolectric.buildActivity(EffectsActivity.class, intent).setup().get();

		activity.findViewById(1).performClick(); // the strip's second effect, Sepia
		activity.findViewById(R.id.effects_done).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("bitmapchanged", false));
		Bitmap saved = BitmapFactory.decodeFile(save.getAbsolutePath());
		// 40 matches the source width, so the save keeps the photo's size.
		assertEquals(40, saved.getWidth());
		// (20, 15) is the centre of the 40 by 30 image, away from every edge.
		int pixel = saved.getPixel(20, 15);
		assertTrue("sepia turns blue warm", Color.red(pixel) > Color.blue(pixel));
	}

	@Test
	public void anUnreadablePhotoClosesWithTheLoadMessage() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// Plain text bytes under a .png name, so decoding fails even though the file exists
			// and can be opened.
			out.write("not an image".getBytes());
		}
		// Uses a file Uri here rather than a FileProvider one, and leaves out isFreeFlow.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EffectsActivity.class)
				.setData(Uri.fromFile(photo)).putExtra("savepath", new File(photo.getParent(), "Edit_2/2.png").getPath());
		EffectsActivity activity = Robolectric.buildActivity(EffectsActivity.class, intent).setup().get();

		// Checked straight after setup: the load failure closes the screen before any click.
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.effects_not_loaded), ShadowToast.getTextOfLatestToast());
	}
}
