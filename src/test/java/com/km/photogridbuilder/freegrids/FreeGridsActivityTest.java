/*
 * Exercises the free grids screen: filling layout cells with picked photos, switching layouts,
 * texture, border and colour settings, stickers and text, freehand drawing with undo and redo, the
 * per-item menu, saving, and back handling. Async tasks run inline on the calling thread. A
 * gallery for image GET_CONTENT is registered so that touching a cell's add button can start a
 * pick. Results are checked by drawing the view into a bitmap with snapshot, and settle is called
 * after background loads to drain what they post.
 */
package com.km.photogridbuilder.freegrids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.km.drawonphotolib.ColorPickerSquare;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.photogridbuilder.EffectsActivity;
import com.km.photogridbuilder.R;
import com.km.photogridbuilder.ShareActivity;
import com.km.photogridbuilder.objects.ImageObject;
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

import app.grid.io.ImageSaveTaskTest;
import colorpicker.ColorPickerDialog;
import collage.GridTemplates;
import collage.TextureResources;
import com.km.photogridbuilder.objects.AddButton;
import com.km.photogridbuilder.objects.EffectSticker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeGridsActivityTest {
    /**
     * Both are rebuilt by setUp before each test.
     */
    private FreeGridsActivity activity;
    private FreeGridsView view;

    @Before
    public void setUp() throws Exception {
        // Every AsyncTask body runs directly on the calling thread, so loads finish inside the
        // click or receiveResult that started them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(FreeGridsActivity.class, new Intent()
                .putExtra("frame", GridTemplates.gridIcons[0]).putExtra("type", 105)).setup().get();
        view = activity.findViewById(R.id.sticker);
        ComponentName gallery = new ComponentName("org.example.gallery", "org.example.gallery.Pick");
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addDataType("image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering after setup is enough, because picks only start from within the tests.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(gallery, filter);
    }

    @Test
    public void aPickedPhotoFillsTheTappedCellAndFollowsALayoutChange() throws Exception {
        PhotoPathItem photo = fillCell(1);
        assertTrue(photo.isInCell());
        // The photo is clipped to cell 1 by sharing that add button's path object.
        assertSame(view.addButtons.get(1).getPath(), photo.getPath());

        click(R.id.iv_free_grids_style);
        ((ViewGroup) activity.findViewById(R.id.ll_container_free_grid_style)).getChildAt(6).performClick();
        // Child 6 of the style strip must switch to grid template 6, so the buttons match that
        // template's cell count.
        assertEquals(GridTemplates.getGridCells(GridTemplates.gridIcons[6]).length, view.addButtons.size());
        PhotoPathItem moved = (PhotoPathItem) view.getImages().get(0);
        assertEquals(photo.getUri(), moved.getUri());
        // After the switch the photo is the first item, keeps its URI and now sits in cell 0's
        // path.
        assertSame(view.addButtons.get(0).getPath(), moved.getPath());
    }

    @Test
    public void aPhotoThatCannotBeReadLeavesTheCellEmpty() throws Exception {
        AddButton button = view.addButtons.get(0);
        // A touch down on an empty cell's add button starts the photo pick.
        touch(MotionEvent.ACTION_DOWN, button.x, button.y);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File notAPhoto = new File(activity.getCacheDir(), "notes.png");
        try (FileOutputStream out = new FileOutputStream(notAPhoto)) {
            out.write("not an image".getBytes());
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPhoto)));
        settle();
        // The text bytes cannot be decoded; after settling, no dialog may still be open and no
        // item may have been added.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(view.getImages().isEmpty());
    }

    /** The canvas (objects/StickerView) before and between backgrounds, and its recolouring. */
    @Test
    public void theCanvasDrawsWithoutABackgroundFitsEachNewOneAndRecoloursTheSelectedEffect() {
        // A bare 300 by 400 view with no activity wiring checks the canvas on its own.
        FreeGridsView canvas = new FreeGridsView(activity, null);
        canvas.layout(0, 0, 300, 400);
        Bitmap shot = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // Drawing before any background is set must not fail.
        canvas.draw(new Canvas(shot));
        canvas.setBackgroundImage(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888));
        canvas.draw(new Canvas(shot));
        // A 100 by 400 image fitted to the 400 px height stays 100 wide and is centred: (300 -
        // 100) / 2 = 100 from the left.
        assertEquals(100, canvas.contentRect.left, 0);
        canvas.setBackgroundImage(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));
        canvas.draw(new Canvas(shot));
        // A 300 by 100 image fills the full width, so its left edge is 0.
        assertEquals(0, canvas.contentRect.left, 0);

        Bitmap white = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        EffectSticker other = new EffectSticker(white, activity.getResources());
        EffectSticker chosen = new EffectSticker(white, activity.getResources());
        chosen.setSelected(true);
        // A plain image object and an unselected effect sticker share the list, so only the
        // selection decides which item is recoloured.
        canvas.addItem(new ImageObject(white, activity.getResources()));
        canvas.addItem(other);
        canvas.addItem(chosen);
        canvas.applyColorsToItem(activity, false, new int[] {Color.RED});
        assertEquals(Color.RED, centre(chosen));
        // The unselected sticker keeps its white.
        assertEquals(Color.WHITE, centre(other));
    }

    /**
     * Places the item centred at (5, 5) at scale 1 on a fresh 10 by 10 bitmap and returns the
     * middle pixel, which shows the colour it draws with.
     */
    private int centre(ImageObject item) {
        Bitmap shot = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        item.place(activity.getResources(), 5, 5, 1);
        item.draw(new Canvas(shot));
        return shot.getPixel(5, 5);
    }

    @Test
    public void textureBorderSizeAndColourAreApplied() {
        click(R.id.imageViewTexture);
        ((ViewGroup) activity.findViewById(R.id.containerTexturesFreeForm)).getChildAt(3).performClick();
        int textureColour = BitmapFactory.decodeResource(activity.getResources(), TextureResources.textureIds[3]).getPixel(0, 0);
        // The canvas texture must carry texture 3's colour after child 3 of the strip is clicked.
        assertEquals(textureColour, view.getTexture().getPixel(5, 5));

        click(R.id.iv_border);
        ((SeekBar) activity.findViewById(R.id.sb_border_size)).setProgress(12);
        click(R.id.iv_border_color);
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // The first seek bar found in the colour dialog is moved to 120 before confirming.
        find(picker.getWindow().getDecorView(), SeekBar.class).setProgress(120);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        RectF cell = new RectF();
        view.addButtons.get(0).getPath().computeBounds(cell, true);
        // A pixel 4 px inside cell 0's left edge, at its vertical centre, must take the confirmed
        // border colour.
        int edge = snapshot().getPixel((int) cell.left + 4, (int) cell.centerY());
        assertEquals(picker.getColor(), edge);
    }

    @Test
    public void stickerAndTextFromTheirScreensAreAdded() throws Exception {
        fillCell(1);
        click(R.id.imageViewSticker);
        Intent stickers = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerCategoryActivity.class.getName(), stickers.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        // The image is 120 by 90, like every PNG this class writes.
        paths.add(png("sticker.png", Color.MAGENTA).getAbsolutePath());
        shadowOf(activity).receiveResult(stickers, Activity.RESULT_OK, new Intent().putStringArrayListExtra("StickerpathList", paths));
        settle();
        // The 120 x 90 sticker, centred in the view, shows whole over the filled cell's left border.
        RectF cell = new RectF();
        view.addButtons.get(1).getPath().computeBounds(cell, true);
        // The cell's left edge, at mid height, lies within half the sticker's size (60 and 45) of
        // the view centre, so it falls inside the centred sticker.
        assertTrue(Math.abs(cell.left - view.getWidth() / 2f) < 60 && Math.abs(cell.centerY() - view.getHeight() / 2f) < 45);
        assertEquals(Color.MAGENTA, snapshot().getPixel((int) cell.left, (int) cell.centerY()));

        click(R.id.imageViewAddText);
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextArtLibActivity.class.getName(), text.getComponent().getClassName());
        // Text art is added without a settle, so the count is checked straight after.
        shadowOf(activity).receiveResult(text, Activity.RESULT_OK, new Intent().putExtra("textimgurl", png("text.png", Color.BLUE).getAbsolutePath()));

        // Items keep their order: the photo, then the sticker, then the text.
        assertEquals(3, view.getImages().size());
        assertTrue(((PhotoPathItem) view.getImages().get(1)).isSticker());
        assertTrue(((PhotoPathItem) view.getImages().get(2)).isText());
    }

    @Test
    public void freehandWithAChosenBrushUndoesAndRedoes() {
        click(R.id.imageViewDrawFreehand);
        View brushes = activity.findViewById(R.id.colorRelative);
        ((ViewGroup) ((ViewGroup) brushes.findViewById(R.id.linearLayout_natural1)).getChildAt(0)).getChildAt(0).performClick();
        brushes.findViewById(R.id.imageYes).performClick();
        click(R.id.imageViewColorbtn);
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // The dialog's first seek bar is set to 120, and the square is given a 100 by 100 size so
        // that a touch maps to a known spot.
        find(picker.getWindow().getDecorView(), SeekBar.class).setProgress(120);
        View square = find(picker.getWindow().getDecorView(), ColorPickerSquare.class);
        square.layout(0, 0, 100, 100);
        // A touch down at (100, 0), the square's top-right corner; the stroke check below expects
        // this choice to give Color.GREEN.
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 0, 0));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the confirmed colour reach the canvas before drawing.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap before = snapshot();
        touch(MotionEvent.ACTION_DOWN, 60, 300);
        touch(MotionEvent.ACTION_MOVE, 150, 320);
        touch(MotionEvent.ACTION_MOVE, 250, 340);
        touch(MotionEvent.ACTION_UP, 250, 340);
        // The drag spans x 60 to 250 and y 300 to 340. The sampled (155, 300) is the top of the
        // circle: 155 = (60 + 250) / 2, and 320 - 20 = 300.
        Bitmap drawn = snapshot();
        // The first brush is a circle in the drag's box, centred at (155, 320) with radius 20.
        assertEquals("the stroke takes the draw bar's colour", Color.GREEN, drawn.getPixel(155, 300));
        click(R.id.imageViewUndoClick);
        // Undo must restore exactly the picture before the stroke, and redo must bring the stroke
        // back pixel for pixel.
        assertTrue(snapshot().sameAs(before));
        click(R.id.imageViewRedoClick);
        assertTrue(snapshot().sameAs(drawn));
    }

    /** The edited photo goes back into its own cell, even after a layout with fewer cells. */
    @Test
    public void anItemsMenuEditsAndRemovesIt() throws Exception {
        // The photo starts in cell 2; layout 5 then moves it into cell 0, so the edit below must
        // land in the cell it now has.
        PhotoPathItem photo = fillCell(2);
        click(R.id.iv_free_grids_style);
        ((ViewGroup) activity.findViewById(R.id.ll_container_free_grid_style)).getChildAt(5).performClick();
        AddButton cell = view.addButtons.get(0);
        photo = (PhotoPathItem) view.getImages().get(0);
        tap(cell.x, cell.y);
        // Before any edit, entry 0 of the item menu goes straight to the effects screen.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent effects = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EffectsActivity.class.getName(), effects.getComponent().getClassName());
        // The effects screen is given savepath; the test writes the yellow edited image there.
        File edited = new File(effects.getStringExtra("savepath"));
        edited.getParentFile().mkdirs();
        png(edited, Color.YELLOW);
        // With bitmapchanged set, the file at that path must replace the photo.
        shadowOf(activity).receiveResult(effects, Activity.RESULT_OK, new Intent().putExtra("bitmapchanged", true));

        PhotoPathItem replaced = (PhotoPathItem) view.getImages().get(0);
        assertEquals(1, view.getImages().size());
        assertNotEquals(photo.getUri(), replaced.getUri());
        // The replacement keeps the cell's path, so it stays clipped to cell 0.
        assertSame(cell.getPath(), replaced.getPath());
        assertEquals(Color.YELLOW, replaced.getBitmap().getPixel(1, 1));

        // "Edit original" hands the first photo, not the edit, to the effects screen.
        tap(cell.x, cell.y);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // Once the photo has been edited, entry 0 opens a second list, and its entry 1 is used
        // here.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Uri original = shadowOf(activity).getNextStartedActivityForResult().intent.getData();
        // A red pixel shows the effects screen got the first photo.
        assertEquals(Color.RED, BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(original)).getPixel(1, 1));

        tap(cell.x, cell.y);
        // Entry 1 of the item menu removes the item.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertTrue(view.getImages().isEmpty());
        // Draws once, so the add button's hidden flag is read after a redraw; the emptied cell
        // must show its add button again.
        snapshot();
        assertFalse(cell.hidden);
    }

    @Test
    public void saveHandsTheCollageToTheShareScreen() throws Exception {
        Robolectric.setupContentProvider(ImageSaveTaskTest.MediaProvider.class, MediaStore.AUTHORITY);
        fillCell(0);
        click(R.id.imageViewSave);
        // The save result reaches the main thread only after settle, and it starts the share
        // screen.
        settle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
    }

    @Test
    public void backClosesOnePanelAtATime() {
        click(R.id.imageViewTexture);
        click(R.id.imageViewShowToolSDialog);
        View textures = activity.findViewById(R.id.teture_option), tools = activity.findViewById(R.id.layoutBottomBar);
        assertTrue(textures.isShown() && tools.isShown());
        // The first back closes only the texture panel and leaves the tools bar.
        activity.onBackPressed();
        assertTrue(!textures.isShown() && tools.isShown());
        // The second back closes the tools bar without leaving the screen.
        activity.onBackPressed();
        assertFalse(tools.isShown());
        assertFalse(activity.isFinishing());
        // With no panel open, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Taps the add button of cell index and delivers a picked photo as the gallery would. */
    private PhotoPathItem fillCell(int index) throws Exception {
        // Touching down at the add button's x, y starts a GET_CONTENT pick for a result.
        AddButton button = view.addButtons.get(index);
        touch(MotionEvent.ACTION_DOWN, button.x, button.y);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Each cell gets its own file name, photo0.png and so on, all red.
        Uri photo = Uri.fromFile(png("photo" + index + ".png", Color.RED));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        settle();
        // The new photo is appended, so it is the last item.
        return (PhotoPathItem) view.getImages().get(view.getImages().size() - 1);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void touch(int action, float x, float y) {
        // Down time and event time are both the current uptime, and meta state is 0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private Bitmap snapshot() {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private File png(String name, int colour) throws Exception {
        return png(new File(activity.getCacheDir(), name), colour);
    }

    /**
     * Every image is 120 by 90 whatever the name, and any file already at that path is
     * overwritten; the sticker check relies on this size.
     */
    private static File png(File file, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Searches depth first, the root before its children, and returns the first view of the type
     * or null; a view that is not a group ends its branch at once.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Lets background tasks finish and their results reach the main thread. */
    private static void settle() throws InterruptedException {
        // Waits a fixed 20 rounds of 50 ms, about one second, draining the main looper each round.
        // It never fails by itself, so the assertions after it decide.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
