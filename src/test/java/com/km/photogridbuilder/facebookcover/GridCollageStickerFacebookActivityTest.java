/*
 * Drives the cover collage editor through its real views. start builds the activity with
 * AsyncTasks run inline and settles the looper, and photos supplies n solid-coloured PNGs as
 * gallery ClipData. Assertions read colours back by drawing the StickerView into a bitmap, and
 * since each photo has its own colour from COLOURS, a cell's centre pixel tells which photo it
 * shows. touch sends raw MotionEvents; tap and click also settle afterwards. The tests cover
 * swapping by drag, resizing, layout changes, spacing and rounding, filters, textures, stickers
 * and text, freehand drawing with undo, saving and back handling.
 */
package com.km.photogridbuilder.facebookcover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.photogridbuilder.R;
import com.km.photogridbuilder.ShareActivity;
import com.km.photogridbuilder.facebookcover.view.StickerView;
import com.km.textartlib.TextArtLibActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.grid.io.ImageSaveTaskTest;
import collage.Sticker;
import collage.TextureResources;
import gridutils.StoragePaths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridCollageStickerFacebookActivityTest {
    /**
     * These colours are public so other tests compare pixels against the same values. photos(n)
     * indexes this array, so n can be at most five.
     */
    public static final int[] COLOURS = {Color.rgb(220, 40, 40), Color.rgb(40, 180, 60), Color.rgb(50, 80, 220),
            Color.rgb(230, 200, 40), Color.rgb(160, 60, 190)};

    /**
     * Both fields are set by start, and every helper below reads them, so each test must call
     * start first.
     */
    private GridCollageStickerFacebookActivity activity;
    private StickerView view;

    /** n plain photos, each of its own colour, as the gallery hands them over. */
    public static ClipData photos(int n) throws Exception {
        // clip stays null when n is 0. The first Uri creates the ClipData and later ones are
        // appended in index order.
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            Uri uri = Uri.fromFile(png("photo" + i, COLOURS[i], 300, 200));
            if (clip == null) clip = ClipData.newRawUri("photos", uri);
            else clip.addItem(new ClipData.Item(uri));
        }
        return clip;
    }

    private static File png(String name, int colour, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // Files go to the app cache folder as name.png, so repeated calls with the same name
        // overwrite one file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public void start(Intent intent) {
        // AsyncTask work started during setup runs inline, so it has finished before settle
        // begins.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(GridCollageStickerFacebookActivity.class, intent).setup().get();
        settle();
        // The view is looked up only after settling and is cast to StickerView, so that id must
        // hold one.
        view = (StickerView) activity.findViewById(R.id.gridcollage_sticker_view);
    }

    private void startWithFourPhotos() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridCollageStickerFacebookActivity.class);
        intent.setClipData(photos(4));
        start(intent.putExtra("position", 0));
    }

    /** Runs posted work and lets background tasks (photo loading, filters, saving) finish. */
    private static void settle() {
        // Twenty rounds of idle plus a 50 ms sleep, about one second in all, give other threads
        // time to post their results. The final idle runs whatever arrived during the last sleep,
        // and an interrupt ends settling early.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Sticker cell(int i) {
        // Index i of getImages is cell i, and each element must be a Sticker for the cast to hold.
        return (Sticker) view.getImages().get(i);
    }

    private int pixel(float x, float y) {
        // The whole view is rendered again for every read, so a pixel reflects the current state,
        // including anything drawn over the cells. Coordinates are truncated to int.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel((int) x, (int) y);
    }

    private int centrePixel(int cell) {
        RectF frame = cell(cell).getFrame();
        // The frame centre is sampled because spacing and rounded corners change only the edges.
        return pixel(frame.centerX(), frame.centerY());
    }

    public void assertCellsShowPhotos(int... photos) {
        assertEquals(photos.length, view.getImages().size());
        // The view's width-to-height ratio must match 851:315 within 0.02.
        assertEquals(851f / 315f, view.getWidth() / (float) view.getHeight(), 0.02f);
        for (int i = 0; i < photos.length; i++) {
            // photos[i] is the photo expected in cell i. For example, assertCellsShowPhotos(1, 0,
            // 2, 3) expects COLOURS[1] at the centre of cell 0.
            assertEquals("cell " + i, COLOURS[photos[i]], centrePixel(i));
        }
    }

    private void touch(int action, float x, float y) {
        // Every event has time 0 and no meta state, and nothing is settled here, so each test
        // decides when posted work runs.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void tap(float x, float y) {
        // Down and up at the same point with no move in between form a single tap.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        settle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    @Test
    public void draggingOnePhotoOntoAnotherSwapsThem() throws Exception {
        startWithFourPhotos();
        // Frames are copied because the cells' own RectF objects may change once the swap moves
        // them.
        RectF from = new RectF(cell(0).getFrame()), to = new RectF(cell(1).getFrame());
        touch(MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        touch(MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
        touch(MotionEvent.ACTION_UP, to.centerX(), to.centerY());
        settle();
        // Dropping photo 0 on cell 1 makes the two cells trade photos while cells 2 and 3 stay
        // put. The Uris show that the data moved, not just the drawing.
        assertCellsShowPhotos(1, 0, 2, 3);
        assertTrue(cell(0).getUri().getPath().endsWith("photo1.png"));
        assertTrue(cell(1).getUri().getPath().endsWith("photo0.png"));
    }

    @Test
    public void aHandleResizesTheSelectedCellAndATouchElsewhereEndsResizing() throws Exception {
        startWithFourPhotos();
        RectF first = new RectF(cell(0).getFrame());
        // Selecting cell 0 first gives it the handle that the next drag grabs.
        tap(first.centerX(), first.centerY());
        // The drag starts 5 px inside the top-right corner and moves 30 px left. The right edge
        // must follow by 30 (within 1 px) while the bottom stays exactly where it was.
        touch(MotionEvent.ACTION_DOWN, first.right - 5, first.top + 5);
        touch(MotionEvent.ACTION_MOVE, first.right - 35, first.top + 5);
        touch(MotionEvent.ACTION_UP, first.right - 35, first.top + 5);
        assertEquals(first.right - 30, cell(0).getFrame().right, 1);
        assertEquals(first.bottom, cell(0).getFrame().bottom, 0);

        // A press on another cell ends resizing, so the same kind of drag now moves cell 2's
        // photo: 25 px right shifts its centre by 25.
        RectF third = cell(2).getFrame();
        float before = cell(2).getCenterX();
        touch(MotionEvent.ACTION_DOWN, third.centerX(), third.centerY());
        touch(MotionEvent.ACTION_MOVE, third.centerX() + 25, third.centerY());
        assertEquals(before + 25, cell(2).getCenterX(), 1);
    }

    @Test
    public void aThumbnailOfTheLayoutStripRebuildsTheCellsOnTheWholeCover() throws Exception {
        startWithFourPhotos();
        ((SeekBar) activity.findViewById(R.id.seekbar_adjust_padding)).setProgress(12);
        tap(cell(0).getFrame().centerX(), cell(0).getFrame().centerY());
        click(R.id.imageView_change_grid);
        ViewGroup strip = (ViewGroup) activity.findViewById(R.id.linearLayout_grid_thumbnail);
        // The strip holds ten layout thumbnails for four photos.
        assertEquals(10, strip.getChildCount());
        // Thumbnail 1 gives full-width cells: each of the four spans the view width, and the last
        // one reaches the bottom edge.
        strip.getChildAt(1).performClick();
        settle();
        for (int i = 0; i < 4; i++) {
            assertEquals(view.getWidth(), cell(i).getFrame().width(), 1);
            assertEquals("the spacing reaches the new cells", 12, cell(i).getPadding());
        }
        assertEquals(view.getHeight(), cell(3).getFrame().bottom, 1);
        assertCellsShowPhotos(0, 1, 2, 3);
    }

    @Test
    public void adjustSetsSpacingAndRoundingOnEveryCellAnd3dTogglesDepth() throws Exception {
        startWithFourPhotos();
        // The adjust menu's seek bars change every cell at once, not only a selected one.
        click(R.id.imageViewborder);
        assertTrue(activity.findViewById(R.id.bottom_adjust_menu_holder).isShown());
        ((SeekBar) activity.findViewById(R.id.seekbar_adjust_padding)).setProgress(12);
        ((SeekBar) activity.findViewById(R.id.seekbar_adjust_corner_round)).setProgress(40);
        for (int i = 0; i < 4; i++) {
            assertEquals(12, cell(i).getPadding());
            assertEquals(40, cell(i).getCornerAngle(), 0);
        }
        RectF frame = cell(0).getFrame();
        // A point 6 px in from the left edge lies inside the 12 px spacing, so it must no longer
        // show photo 0's colour.
        assertNotEquals(COLOURS[0], pixel(frame.left + 6, frame.centerY()));
        // The 3D toggle is checked through is3DEnabled rather than through pixels.
        click(R.id.imageView3DOption);
        assertTrue(view.is3DEnabled());
    }

    @Test
    public void tappingAPhotoOpensTheFilterStripAndAFilterRecoloursIt() throws Exception {
        startWithFourPhotos();
        // Tapping a cell selects it and shows the filter strip, whose buttons are found by numeric
        // id.
        tap(cell(0).getFrame().centerX(), cell(0).getFrame().centerY());
        View strip = activity.findViewById(R.id.scrlView);
        assertTrue(activity.findViewById(R.id.view_filter).isShown());
        strip.findViewById(8).performClick(); // Invert
        settle();
        int c = COLOURS[0];
        // Inverting maps each channel c to 255 - c, so rgb(220, 40, 40) must become rgb(35, 215,
        // 215) at the centre of cell 0.
        assertEquals(Color.rgb(255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c)), centrePixel(0));
    }

    @Test
    public void aTextureFromThePanelShowsBetweenSpacedCells() throws Exception {
        startWithFourPhotos();
        ((SeekBar) activity.findViewById(R.id.seekbar_adjust_padding)).setProgress(12);
        click(R.id.imageViewTexture);
        ((ViewGroup) activity.findViewById(R.id.containerTextures)).getChildAt(4).performClick();
        // The expected colour is the top-left pixel of textureIds[4], matching the fifth panel
        // child that was tapped. A point 4 px inside the cell's left edge falls within the 12 px
        // spacing.
        int texture = BitmapFactory.decodeResource(activity.getResources(), TextureResources.textureIds[4]).getPixel(0, 0);
        assertEquals(texture, pixel(cell(0).getFrame().left + 4, cell(0).getFrame().centerY()));
    }

    @Test
    public void stickersFromThePickerAndTextFromTheTextScreenLandCentred() throws Exception {
        startWithFourPhotos();
        click(R.id.imageViewSticker);
        ShadowActivity shadow = shadowOf(activity);
        // The sticker picker is started for a result, and the test answers that request itself
        // with one 60x60 magenta PNG.
        ShadowActivity.IntentForResult sticker = shadow.getNextStartedActivityForResult();
        assertEquals(StickerCategoryActivity.class.getName(), sticker.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(png("sticker", Color.MAGENTA, 60, 60).getPath()));
        // From here on each AsyncTask runs on a new thread that is joined at once. The work runs
        // off the UI thread but still finishes before receiveResult returns.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread worker = new Thread(task);
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        shadow.receiveResult(sticker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("StickerpathList", paths));
        // The loading thread has ended, but the view's list changes only when the UI thread runs.
        assertNotEquals(Color.MAGENTA, pixel(view.getWidth() / 2f, view.getHeight() / 2f));
        settle();
        // After settling, the sticker is drawn at the view's centre, over the cells.
        assertEquals(Color.MAGENTA, pixel(view.getWidth() / 2f, view.getHeight() / 2f));

        click(R.id.imageViewAddText);
        ShadowActivity.IntentForResult text = shadow.getNextStartedActivityForResult();
        assertEquals(TextArtLibActivity.class.getName(), text.intent.getComponent().getClassName());
        String textPath = png("text", Color.CYAN, 40, 20).getPath();
        // The text comes back as an image path in "textimgurl". It must show at the centre with no
        // settle, unlike the sticker.
        shadow.receiveResult(text.intent, Activity.RESULT_OK, new Intent().putExtra("textimgurl", textPath));
        assertEquals(Color.CYAN, pixel(view.getWidth() / 2f, view.getHeight() / 2f));
    }

    @Test
    public void freehandDrawsAStrokeThatUndoAndRedoTakeAndGiveBack() throws Exception {
        startWithFourPhotos();
        tap(cell(1).getFrame().centerX(), cell(1).getFrame().centerY()); // hides the draw bar
        // Opening freehand drawing shows its top bar.
        click(R.id.imageViewDrawFreehand);
        assertTrue(activity.findViewById(R.id.layouttopBarFreeHand).isShown());
        ViewGroup host = (ViewGroup) activity.findViewById(R.id.colorRelative);
        // The first child of the colour host holds imageYes, which is pressed before any stroke is
        // drawn.
        host.getChildAt(0).findViewById(R.id.imageYes).performClick();
        float y = cell(0).getFrame().centerY();
        // A horizontal stroke from x 10 to 110 along cell 0's centre row covers x 60, the pixel
        // that is checked.
        touch(MotionEvent.ACTION_DOWN, 10, y);
        touch(MotionEvent.ACTION_MOVE, 60, y);
        touch(MotionEvent.ACTION_MOVE, 110, y);
        touch(MotionEvent.ACTION_UP, 110, y);
        assertNotEquals(COLOURS[0], pixel(60, y));
        // Undo brings back photo 0's colour under the stroke, and redo removes it again.
        click(R.id.imageViewUndoClick);
        assertEquals(COLOURS[0], pixel(60, y));
        click(R.id.imageViewRedoClick);
        assertNotEquals(COLOURS[0], pixel(60, y));
    }

    @Test
    public void saveHandsTheCoverToShareActivity() throws Exception {
        // The fake MediaStore is registered before saving, because the saved cover is read back
        // through the Uri handed to ShareActivity.
        Robolectric.setupContentProvider(ImageSaveTaskTest.MediaProvider.class, MediaStore.AUTHORITY);
        startWithFourPhotos();
        click(R.id.imageViewSave);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(share.getData()));
        // The saved image is exactly as wide as the view.
        assertEquals(view.getWidth(), saved.getWidth());
    }

    @Test
    public void backClosesTheOpenBarFirstThenLeavesAndDeletesTheTempFolder() throws Exception {
        startWithFourPhotos();
        File temp = new File(StoragePaths.tempDirPath, "scratch.png");
        // createNewFile succeeds only if the temp folder already exists, which opening the editor
        // must have ensured.
        assertTrue(temp.createNewFile());
        // The first back press closes the open freehand bar and keeps the activity running.
        activity.onBackPressed();
        assertFalse(activity.findViewById(R.id.layouttopBarFreeHand).isShown());
        assertFalse(activity.isFinishing());
        // The back button's handler then finishes the activity and removes the temp folder
        // together with its contents.
        activity.onClickBack(null);
        assertTrue(activity.isFinishing());
        assertFalse(new File(StoragePaths.tempDirPath).exists());
    }
}
