package com.km.photogridbuilder.pipblur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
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
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.photogridbuilder.EffectsActivity;
import com.km.photogridbuilder.R;
import com.km.photogridbuilder.ShareActivity;
import com.km.photogridbuilder.path.PhotoPathItem;
import com.km.textartlib.TextArtLibActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import app.grid.io.ImageSaveTaskTest;
import collage.GridTemplates;
import frame.CollagePaths;
import com.km.photogridbuilder.objects.AddButton;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PIPBlurActivityTest {
    /**
     * Entry 6 of GridTemplates.thumbGridIds; the same id is sent as the "frame" extra and used
     * with getThumbGridRects to count the expected cells.
     */
    private static final int FRAME = GridTemplates.thumbGridIds[6];
    private PIPBlurActivity activity;
    private PIPBlurView view;

    @Before
    public void setUp() throws Exception {
        // Background work runs on its own thread, and the test waits for it before going on.
        ShadowPausedAsyncTask.overrideExecutor(task -> CompletableFuture.runAsync(task, run -> new Thread(run).start()).join());
        // setup() runs the activity through create, start and resume, so the view is laid out
        // before it is looked up.
        activity = Robolectric.buildActivity(PIPBlurActivity.class, new Intent()
                .putExtra("frame", FRAME).putExtra("type", 106)).setup().get();
        view = activity.findViewById(R.id.sticker);
        // Lets work started while the screen opens finish before any test reads addButtons.
        settle();
        ComponentName gallery = new ComponentName("org.example.gallery", "org.example.gallery.Pick");
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addDataType("image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(gallery, filter);
    }

    /** Each of the frame's add-button points sits in its own cell of the frame's file. */
    @Test
    public void aFrameShowsOneAddButtonInEachCell() {
        // There is one add button per rect of the template, and the buttons pair with
        // CollagePaths.paths index by index.
        assertEquals(GridTemplates.getThumbGridRects(FRAME).length, view.addButtons.size());
        assertEquals(view.addButtons.size(), CollagePaths.paths.size());
        // Draws one frame before the hidden flags are read.
        snapshot();
        for (int i = 0; i < view.addButtons.size(); i++) {
            assertSame(CollagePaths.paths.get(i), view.addButtons.get(i).getPath());
            assertFalse(view.addButtons.get(i).hidden);
        }
    }

    @Test
    public void aPickedPhotoFillsTheTappedCell() throws Exception {
        // fillCell returns the last image in the list, which is the photo just picked for cell 3.
        PhotoPathItem photo = fillCell(3);
        assertTrue(photo.isPathPhoto());
        assertSame(CollagePaths.paths.get(3), photo.getPath());
        snapshot();
        // Once a photo fills the cell, that cell's add button is hidden.
        assertTrue(view.addButtons.get(3).hidden);
    }

    /**
     * The edited photo replaces the one in its own cell, not in the cell filled last; editing it
     * again, "edit original" opens the photo as first picked.
     */
    @Test
    public void anEditedPhotoIsReplacedInItsOwnCell() throws Exception {
        PhotoPathItem photo = fillCell(0);
        // Cell 2 is filled after cell 0, so the cell filled last is not the one being edited.
        fillCell(2);
        AddButton cell = view.addButtons.get(0);
        // Tapping the cell's button point opens a dialog; item 0 leads to the effects screen.
        tap(cell.x, cell.y);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent effects = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EffectsActivity.class.getName(), effects.getComponent().getClassName());
        assertEquals(photo.getImageUri(), effects.getData());
        // The test writes a yellow image to the "savepath" location, as the effects screen would.
        // The parent directory is created first because it may not exist yet.
        File edited = new File(effects.getStringExtra("savepath"));
        edited.getParentFile().mkdirs();
        png(edited, Color.YELLOW);
        shadowOf(activity).receiveResult(effects, Activity.RESULT_OK, new Intent().putExtra("bitmapchanged", true));

        // The list keeps two entries: the old photo is removed and its replacement is appended
        // after the cell-2 photo, which is why it sits at index 1.
        assertEquals(2, view.getImages().size());
        assertFalse(view.getImages().contains(photo));
        PhotoPathItem replaced = (PhotoPathItem) view.getImages().get(1);
        assertSame(cell.getPath(), replaced.getPath());
        // A yellow pixel shows that the replacement bitmap was read from the edited file rather
        // than the red original.
        assertEquals(Color.YELLOW, replaced.getBitmap().getPixel(1, 1));

        tap(cell.x, cell.y);
        // The first dialog's item 0 opens a second dialog, whose item 1 is "edit original".
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent again = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The first-picked red photo is kept as image_original.png beside the edited file and
        // handed over as a FileProvider uri.
        File original = new File(edited.getParentFile(), "image_original.png");
        assertEquals(FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", original), again.getData());
        assertEquals(Color.RED, BitmapFactory.decodeFile(original.getPath()).getPixel(1, 1));
        // The save path is unchanged, so a second edit overwrites the same edited file.
        assertEquals(edited.getPath(), again.getStringExtra("savepath"));
    }

    @Test
    public void stickerAndTextFromTheirScreensAreAdded() throws Exception {
        activity.findViewById(R.id.imageViewSticker).performClick();
        // The sticker screen is started without a request code, yet its result is still delivered
        // through receiveResult.
        Intent stickers = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerCategoryActivity.class.getName(), stickers.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png(new File(activity.getCacheDir(), "sticker.png"), Color.MAGENTA).getAbsolutePath());
        shadowOf(activity).receiveResult(stickers, Activity.RESULT_OK, new Intent().putStringArrayListExtra("StickerpathList", paths));
        assertTrue(view.getImages().isEmpty()); // joins the list on the UI thread, which draws it
        settle();

        activity.findViewById(R.id.imageViewAddText).performClick();
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextArtLibActivity.class.getName(), text.getComponent().getClassName());
        File textImage = png(new File(activity.getCacheDir(), "text.png"), Color.BLUE);
        // The text image joins the list without settle, so the size is already 2 on the next line.
        shadowOf(activity).receiveResult(text, Activity.RESULT_OK, new Intent().putExtra("textimgurl", textImage.getAbsolutePath()));

        assertEquals(2, view.getImages().size());
        // The order is sticker first, then text, following the order of the results.
        assertTrue(((PhotoPathItem) view.getImages().get(0)).isSticker());
        assertTrue(((PhotoPathItem) view.getImages().get(1)).isText());
    }

    @Test
    public void aFreehandStrokeIsDrawnAndUndone() {
        activity.findViewById(R.id.imageViewDrawFreehand).performClick();
        // The baseline is taken after freehand mode is on, so only the stroke can change the
        // picture.
        Bitmap before = snapshot();
        // A stroke from (60,200) through (150,220) to (250,240).
        touch(MotionEvent.ACTION_DOWN, 60, 200);
        touch(MotionEvent.ACTION_MOVE, 150, 220);
        touch(MotionEvent.ACTION_MOVE, 250, 240);
        touch(MotionEvent.ACTION_UP, 250, 240);
        assertFalse(snapshot().sameAs(before));
        activity.findViewById(R.id.imageViewUndoClick).performClick();
        // Undo must restore a pixel-identical frame, not just remove most of the stroke.
        assertTrue(snapshot().sameAs(before));
    }

    @Test
    public void saveHandsTheCollageToTheShareScreen() throws Exception {
        // Registers the test media provider under the MediaStore authority so the save has
        // somewhere to insert the image.
        Robolectric.setupContentProvider(ImageSaveTaskTest.MediaProvider.class, MediaStore.AUTHORITY);
        fillCell(0);
        activity.findViewById(R.id.imageViewSave).performClick();
        // The save runs in the background and starts ShareActivity afterwards, so the test waits
        // before reading the started intent.
        settle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
    }

    /** The size button reopens the confirmed brush panel as the only one, and closes it again. */
    @Test
    public void theBrushPanelReopensOnceAndCloses() {
        activity.findViewById(R.id.imageViewDrawFreehand).performClick();
        ViewGroup brushes = activity.findViewById(R.id.colorRelative);
        // Confirming with imageYes handles the panel that was added when freehand mode opened.
        brushes.getChildAt(0).findViewById(com.km.drawonphotolib.R.id.imageYes).performClick();
        activity.findViewById(R.id.imageViewBrushSize).performClick();
        // The size button leaves exactly one visible panel, not a second one stacked on the first.
        assertEquals(1, brushes.getChildCount());
        assertTrue(brushes.getChildAt(0).isShown());
        activity.findViewById(R.id.imageViewBrushSize).performClick();
        assertEquals(0, brushes.getChildCount());
    }

    /** Back closes the brush panel, then the drawing bar, then the screen. */
    @Test
    public void backClosesOnePanelAtATime() {
        activity.findViewById(R.id.imageViewDrawFreehand).performClick();
        ViewGroup brushes = activity.findViewById(R.id.colorRelative);
        View drawBar = activity.findViewById(R.id.layouttopBarFreeHand);
        // Opening freehand mode adds one brush panel, and the first back press removes it.
        assertEquals(1, brushes.getChildCount());
        activity.onBackPressed();
        assertEquals(0, brushes.getChildCount());
        assertTrue(drawBar.isShown());
        activity.onBackPressed();
        assertFalse(drawBar.isShown());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Taps the add button of cell index and delivers a picked photo as the gallery would. */
    private PhotoPathItem fillCell(int index) throws Exception {
        AddButton button = view.addButtons.get(index);
        // Only ACTION_DOWN is sent; the pick intent is already started after it.
        touch(MotionEvent.ACTION_DOWN, button.x, button.y);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The file name includes the index, so each cell gets its own photo file.
        Uri photo = Uri.fromFile(png(new File(activity.getCacheDir(), "photo" + index + ".png"), Color.RED));
        int before = view.getImages().size();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(before, view.getImages().size()); // joins the list on the UI thread, which draws it
        settle();
        // Assumes the picked photo is appended at the end of the image list.
        return (PhotoPathItem) view.getImages().get(view.getImages().size() - 1);
    }

    private void tap(float x, float y) {
        // Down and up share one point and one timestamp, so the view sees a tap rather than a
        // drag.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // downTime and eventTime are both now, and metaState is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private Bitmap snapshot() {
        // Needs a laid-out view, since a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static File png(File file, int colour) throws Exception {
        // A 120x90 image in one colour; PNG is lossless, so decoded pixels match colour exactly.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Lets background tasks finish and their results reach the main thread. */
    private static void settle() throws InterruptedException {
        // 20 rounds of 50 ms, about one second; each idle runs whatever background threads posted
        // to the main looper during the sleep.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
