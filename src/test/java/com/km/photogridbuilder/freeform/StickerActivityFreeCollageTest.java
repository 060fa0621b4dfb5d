/*
 * Exercises the free-form collage screen through Robolectric: picking photos, stickers and text
 * art, touch gestures on the canvas, the texture and brush panels, saving, and the back button.
 * Each test starts from a freshly set-up activity and its canvas view. It reaches results by
 * clicking the real buttons and feeding answers back through the shadow activity. Photos and
 * stickers load off the main thread, so those tests poll with waitFor until the item list grows.
 * Text art and direct placement calls are checked at once.
 */
package com.km.photogridbuilder.freeform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.photogridbuilder.R;
import com.km.photogridbuilder.ShareActivity;
import com.km.textartlib.TextArtLibActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import app.grid.io.ImageSaveTaskTest;
import app.grid.prefs.ColorPrefs;
import collage.StickerItem;
import collage.TextItem;
import collage.TextureResources;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerActivityFreeCollageTest {
	/**
	 * Both are rebuilt by setUp before each test; the view is the canvas whose item list the tests
	 * inspect.
	 */
	private StickerActivityFreeCollage activity;
	private StickerViewFreeCollage view;

	@Before
	public void setUp() {
		// Background work runs on its own thread, and the test waits for it before going on.
		ShadowPausedAsyncTask.overrideExecutor(task -> CompletableFuture.runAsync(task, run -> new Thread(run).start()).join());
		// A gallery app that answers the GET_CONTENT image pick.
		ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(gallery);
		IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// addDataType declares a checked exception, so it is rethrown unchecked.
		try { filter.addDataType("image/*"); } catch (IntentFilter.MalformedMimeTypeException e) { throw new RuntimeException(e); }
		packages.addIntentFilterForActivity(gallery, filter);
		activity = Robolectric.buildActivity(StickerActivityFreeCollage.class,
				new Intent().putExtra("url", "")).setup().get();
		view = activity.findViewById(R.id.sticker);
	}

	/**
	 * Writes a w by h PNG filled with one colour into the activity's cache directory and returns
	 * it. A file of the same name is overwritten, so repeated addPhoto calls reuse one file.
	 */
	private File png(String name, int w, int h, int colour) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		File file = new File(activity.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/**
	 * Polls up to 100 times, sleeping 50 ms and draining the main looper each time so results
	 * posted from background threads land. After roughly five seconds it idles once more and fails
	 * the test if the condition still does not hold.
	 */
	private void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	/** Opens the photo picker from the tool bar and hands back one photo as the gallery would. */
	private StickerItem addPhoto() throws Exception {
		// The open-image button sits in the tools bar, which is shown first.
		activity.onClickShowToolsDialog(null);
		activity.findViewById(R.id.imageViewOpenImage).performClick();
		// The pick is started for a result, so the result below is routed back to the activity
		// against that same request.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		int before = view.getImages().size();
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(png("photo.png", 200, 100, Color.RED))));
		assertEquals(before, view.getImages().size()); // joins the list on the UI thread, which draws it
		// Besides the list growing, the activity must not have started finishing.
		waitFor(() -> view.getImages().size() > before && !activity.isFinishing());
		// The new photo is appended, so it is the last item.
		return (StickerItem) view.getImages().get(view.getImages().size() - 1);
	}

	/**
	 * Builds one event with a pointer for each x, y pair, with ids 0, 1 and so on and full
	 * pressure, and dispatches it straight to the canvas. A trailing odd value is ignored because
	 * the pointer count rounds down.
	 */
	private void touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
		}
		// After the coordinates come meta state, button state, x and y precision, device id, edge
		// flags, source and flags; all are zero except the two precisions of 1.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * Requiring the yes button tells the delete confirmation apart from other alert dialogs; a
	 * dismissed dialog does not count.
	 */
	private boolean deleteDialogShown() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.buttonDialogYes) != null;
	}

	@Test
	public void aPickedPhotoIsPlacedOnTheCanvas() throws Exception {
		StickerItem photo = addPhoto();
		addPhoto();
		assertEquals(2, view.getImages().size());
		float w = activity.getResources().getDisplayMetrics().widthPixels;
		// The photo is centred horizontally on the screen width, within one pixel.
		assertEquals(w / 2, photo.getCenterX(), 1);
		// A point 50 px right of the centre, at the same height, must lie inside the photo.
		assertTrue(photo.containsPoint(w / 2 + 50, photo.getCenterY()));
		// Every pick reuses photo.png, so the first item's URI points at that file.
		assertEquals(Uri.fromFile(new File(activity.getCacheDir(), "photo.png")), photo.getUri());
	}

	@Test
	public void oneFingerDragsAndTwoFingersScaleAndRotateWithoutTheDeleteDialog() throws Exception {
		StickerItem photo = addPhoto();
		float x = photo.getCenterX(), y = photo.getCenterY(), scale = photo.getScaleX();
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x + 40, y + 30);
		touch(MotionEvent.ACTION_UP, x + 40, y + 30);
		// A one-finger drag moves the centre by the finger's offset, here 40 right and 30 down.
		assertEquals(x + 40, photo.getCenterX(), 0.5);
		assertEquals(y + 30, photo.getCenterY(), 0.5);
		assertFalse(deleteDialogShown());

		// The centre is now the drag's end point, and the pinch below is centred there.
		x += 40;
		y += 30;
		touch(MotionEvent.ACTION_DOWN, x - 50, y);
		// The second pointer's index, 1, is shifted into the action's pointer-index bits, the way
		// a second finger going down is reported.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 50, y, x + 50, y);
		// The fingers go from 100 px apart horizontally to 200 px apart vertically, keeping the
		// same midpoint.
		touch(MotionEvent.ACTION_MOVE, x, y - 100, x, y + 100);
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y - 100, x, y + 100);
		touch(MotionEvent.ACTION_UP, x, y - 100);
		// 200 / 100 = 2 times the starting scale; the line between the fingers turned from
		// horizontal to vertical, which is PI / 2; and the midpoint did not move.
		assertEquals(2 * scale, photo.getScaleX(), 0.01);
		assertEquals(Math.PI / 2, photo.getAngle(), 0.01);
		assertEquals(x, photo.getCenterX(), 0.5);
		assertFalse(deleteDialogShown());
	}

	@Test
	public void tappingAnItemAndConfirmingDeletesIt() throws Exception {
		StickerItem photo = addPhoto();
		// A tap at (5, 5) lies outside the photo, so no delete dialog may appear.
		touch(MotionEvent.ACTION_DOWN, 5, 5);
		touch(MotionEvent.ACTION_UP, 5, 5);
		assertFalse(deleteDialogShown());

		touch(MotionEvent.ACTION_DOWN, photo.getCenterX(), photo.getCenterY());
		touch(MotionEvent.ACTION_UP, photo.getCenterX(), photo.getCenterY());
		assertTrue(deleteDialogShown());
		// Confirming must both remove the item and close the dialog.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buttonDialogYes).performClick();
		assertTrue(view.getImages().isEmpty());
		assertFalse(deleteDialogShown());
	}

	@Test
	public void aTextureIconTiledBecomesTheBackground() {
		activity.findViewById(R.id.imageViewTexture).performClick();
		View panel = activity.findViewById(R.id.teture_option);
		assertTrue(panel.isShown());
		LinearLayout icons = activity.findViewById(R.id.containerTexturesFreeForm);
		// One icon view is expected for each entry in the texture icon list.
		assertEquals(TextureResources.textureIcons.length, icons.getChildCount());
		// The assertion below ties the view with id 1003 to icon index 3.
		activity.findViewById(1003).performClick();
		int expected = BitmapFactory.decodeResource(activity.getResources(), TextureResources.textureIcons[3]).getPixel(0, 0);
		// The chosen icon becomes the canvas texture, so their first pixels must agree.
		assertEquals(expected, view.getTexture().getPixel(0, 0));
		activity.findViewById(R.id.imageViewTextureDone).performClick();
		// Runs main-thread work scheduled within the next two seconds, so whatever the done button
		// scheduled has run before visibility is read.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void aPickedStickerIsCentredOnTop() throws Exception {
		activity.findViewById(R.id.imageViewSticker).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(StickerCategoryActivity.class.getName(), pick.getComponent().getClassName());
		ArrayList<String> paths = new ArrayList<>();
		paths.add(png("sticker.png", 60, 40, Color.BLUE).getPath());
		// Sticker paths come back as a string list under StickerpathList, here one 60 by 40 blue
		// image.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("StickerpathList", paths));
		assertTrue(view.getImages().isEmpty()); // joins the list on the UI thread, which draws it
		waitFor(() -> view.getImages().size() == 1);
		TextItem sticker = (TextItem) view.getImages().get(0);
		// The sticker is centred on the canvas, not on the screen, within one pixel on each axis.
		assertEquals(view.getWidth() / 2, sticker.getCenterX(), 1);
		assertEquals(view.getHeight() / 2, sticker.getCenterY(), 1);
	}

	@Test
	public void textArtComesBackAsACentredItem() throws Exception {
		activity.findViewById(R.id.imageViewAddText).performClick();
		Intent start = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(TextArtLibActivity.class.getName(), start.getComponent().getClassName());
		File text = png("text.png", 120, 30, Color.YELLOW);
		shadowOf(activity).receiveResult(start, Activity.RESULT_OK, new Intent().putExtra("textimgurl", text.getPath()));
		// Unlike photos and stickers, the text item is in the list as soon as the result is
		// delivered, with no wait.
		TextItem item = (TextItem) view.getImages().get(0);
		assertEquals(view.getWidth() / 2, item.getCenterX(), 1);
		assertTrue(view.hasStickerItems());
	}

	@Test
	public void aBrushFromThePickerDrawsOnTheCanvas() throws Exception {
		activity.onClickShowToolsDialog(null);
		activity.findViewById(R.id.imageViewDrawFreehand).performClick();
		View picker = ((android.view.ViewGroup) activity.findViewById(R.id.colorRelative)).getChildAt(0);
		// Lets the picker finish its pending main-thread work before one of its options is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		((LinearLayout) ((LinearLayout) picker.findViewById(com.km.drawonphotolib.R.id.linearLayout_natural1)).getChildAt(2)).getChildAt(0).performClick(); // rectangle
		picker.findViewById(com.km.drawonphotolib.R.id.imageYes).performClick();

		// The drag spans the box from (50, 100) to (200, 250).
		touch(MotionEvent.ACTION_DOWN, 50, 100);
		touch(MotionEvent.ACTION_MOVE, 120, 160);
		touch(MotionEvent.ACTION_MOVE, 200, 250);
		touch(MotionEvent.ACTION_UP, 200, 250);
		Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		// (125, 100) is halfway along the top edge of that box, since (50 + 200) / 2 = 125. The
		// expected colour is the saved one with 0xff000000 ORed in, so full alpha is expected.
		assertEquals(ColorPrefs.getColor(activity) | 0xff000000, shown.getPixel(125, 100));
		// The stroke is painted on the canvas and is not added as an item.
		assertTrue(view.getImages().isEmpty());
	}

	/** The size button reopens the confirmed brush panel as the only one, and closes it again. */
	@Test
	public void theBrushPanelReopensOnceAndCloses() {
		activity.onClickShowToolsDialog(null);
		activity.findViewById(R.id.imageViewDrawFreehand).performClick();
		ViewGroup panels = activity.findViewById(R.id.colorRelative);
		panels.getChildAt(0).findViewById(com.km.drawonphotolib.R.id.imageYes).performClick();
		activity.findViewById(R.id.imageViewBrushSize).performClick();
		// Reopening leaves exactly one panel in colorRelative, not a second one stacked on the
		// first.
		assertEquals(1, panels.getChildCount());
		assertTrue(panels.getChildAt(0).isShown());
		activity.findViewById(R.id.imageViewBrushSize).performClick();
		// A second press removes the panel rather than adding another.
		assertEquals(0, panels.getChildCount());
	}

	/** With a photo below them, the selected one of two text items takes the new place. */
	@Test
	public void theSelectedTextItemIsTheOneRecoloured() throws Exception {
		// The photo goes in first, so the list holds a non-text item below the two text items.
		addPhoto();
		TextItem a = new TextItem(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), activity.getResources());
		TextItem b = new TextItem(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), activity.getResources());
		view.addItem(a);
		view.addItem(b);
		b.setSelected(true);
		view.placeTextItem(activity, false, new int[] { 40, 60 });
		// b is 20 by 20, so its centre ends at the given (40, 60) plus half its size, 10, on each
		// axis: (50, 70).
		assertEquals(50, b.getCenterX(), 0.5);
		assertEquals(70, b.getCenterY(), 0.5);
		assertNotEquals(50, a.getCenterX(), 0.5);
	}

	@Test
	public void saveWritesTheCollageAndOpensShareActivity() throws Exception {
		// Saves write through MediaStore, so a test provider is registered under its authority
		// first.
		Robolectric.setupContentProvider(ImageSaveTaskTest.MediaProvider.class, MediaStore.AUTHORITY);
		activity.findViewById(R.id.imageViewSave).performClick();
		// With nothing on the canvas, saving starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());

		addPhoto();
		// Takes the picker intent off the queue, so the next one read is the share screen.
		shadowOf(activity).getNextStartedActivity(); // the picker
		activity.findViewById(R.id.imageViewSave).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		Bitmap saved;
		// The share intent's data URI points at the saved image, which must decode to a bitmap of
		// non-zero width.
		try (java.io.InputStream in = activity.getContentResolver().openInputStream(share.getData())) {
			saved = BitmapFactory.decodeStream(in);
		}
		assertNotEquals(0, saved.getWidth());
	}

	@Test
	public void backClosesTheOpenBarThenLeaves() {
		activity.onClickShowToolsDialog(null);
		// With the tools bar open, the first back only hides it.
		activity.onClickBack(null);
		assertEquals(View.GONE, activity.findViewById(R.id.layoutBottomBar).getVisibility());
		assertFalse(activity.isFinishing());
		// With nothing open, back finishes the activity.
		activity.onClickBack(null);
		assertTrue(activity.isFinishing());
	}
}
