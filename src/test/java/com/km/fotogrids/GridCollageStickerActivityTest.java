/*
 * Runs GridCollageStickerActivity end to end under Robolectric with native graphics. Picked photos
 * fill the cells of a square grid, and the tests cover swapping by drag, resizing by a handle,
 * changing the layout, filters, textures, stickers, text, freehand drawing with undo, saving to
 * ShareActivity, and back handling. Background tasks run inline, and settle() lets posted image
 * work finish. Results are judged by pixels drawn from the StickerView, compared against the known
 * photo colours in COLOURS, and cells are compared by their bounds, so layout 0 is used unless a
 * test picks another.
 */
package com.km.fotogrids;

import static com.km.photogridbuilder.facebookcover.GridCollageStickerFacebookActivityTest.COLOURS;
import static com.km.photogridbuilder.facebookcover.GridCollageStickerFacebookActivityTest.photos;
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
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.km.fotogrids.view.StickerView;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.photogridbuilder.R;
import com.km.photogridbuilder.ShareActivity;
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

import app.collage.CollageLayout;
import app.grid.io.CoordinateLoader;
import app.grid.io.ImageSaveTaskTest;
import app.grid.prefs.ColorPrefs;
import collage.TextureResources;
import com.km.fotogrids.view.ControlPoint;
import sticker.Sticker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridCollageStickerActivityTest {
    private GridCollageStickerActivity activity;
    /**
     * Set by start; every helper below reads it.
     */
    private StickerView view;

    private void start(Intent intent) {
        // Runs every AsyncTask inline on the calling thread, so loading work finishes during
        // setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(GridCollageStickerActivity.class, intent).setup().get();
        settle();
        // Looked up after settle, so the view already holds its cells.
        view = (StickerView) activity.findViewById(R.id.gridcollage_sticker_view);
    }

    /** Starts with the photos in layout 0, so that each test sees the same cells. */
    private void startWith(ClipData clip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridCollageStickerActivity.class);
        intent.putExtra("index", 0).setClipData(clip);
        start(intent);
    }

    /**
     * Idles the main looper twenty times with 50 ms sleeps, about one second of real time, so work
     * posted from other threads can arrive. An interrupt ends the wait early.
     */
    private static void settle() {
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

    /**
     * Writes a solid-colour PNG of the given size to the cache folder; sticker and text results
     * point at these files.
     */
    private static File png(String name, int colour, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private Sticker cell(int i) {
        return (Sticker) view.getImages().get(i);
    }

    /**
     * Draws the whole view into a new bitmap on every call, so each read shows the current state.
     */
    private int pixel(float x, float y) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel((int) x, (int) y);
    }

    private int centrePixel(int cell) {
        return pixel(cell(cell).getBounds().centerX(), cell(cell).getBounds().centerY());
    }

    /** The cells fill a square centred in the view and show the given photos in order. */
    private void assertCellsShowPhotos(int... photos) {
        assertEquals(photos.length, view.getImages().size());
        RectF all = new RectF(cell(0).getBounds());
        for (int i = 0; i < photos.length; i++) {
            assertEquals("cell " + i, COLOURS[photos[i]], centrePixel(i));
            all.union(cell(i).getBounds());
        }
        // The union of the cells must be a square whose side is the shorter view dimension and
        // which is centred vertically, within 1 px for rounding.
        assertEquals(Math.min(view.getWidth(), view.getHeight()), all.width(), 1);
        assertEquals(all.width(), all.height(), 1);
        assertEquals(view.getHeight() / 2f, all.centerY(), 1);
    }

    private void touch(int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        settle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    @Test
    public void thePickedPhotosFillTheCellsOfASquareLayout() throws Exception {
        startWith(photos(3));
        assertCellsShowPhotos(0, 1, 2);
    }

    @Test
    public void moreThanFivePhotosKeepTheFirstFive() throws Exception {
        ClipData clip = photos(5);
        // A sixth item repeating photo 0 must be dropped, leaving photos 0..4.
        clip.addItem(new ClipData.Item(clip.getItemAt(0).getUri()));
        startWith(clip);
        assertCellsShowPhotos(0, 1, 2, 3, 4);
    }

    @Test
    public void theAutoCollagesPathsAndIndexReopenItsLayout() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // Calls photos(5) on each pass and keeps the path of the i-th item, giving the files of
        // photos 0..3.
        for (int i = 0; i < 4; i++) paths.add(photos(5).getItemAt(i).getUri().getPath());
        // The arrayImage paths and index 7 select the category4 layout, which the expected cells
        // below are built from.
        start(new Intent(RuntimeEnvironment.getApplication(), GridCollageStickerActivity.class)
                .putStringArrayListExtra("arrayImage", paths).putExtra("index", 7));
        assertCellsShowPhotos(0, 1, 2, 3);
        CoordinateLoader loader = new CoordinateLoader();
        // The square's side is the view width, and its top is offset by half the spare height; for
        // example, width 480 and height 800 give a top of 160.
        float side = view.getWidth(), top = (view.getHeight() - side) / 2;
        CollageLayout expected = loader.fitToSize(loader.loadLayout(activity, "rectangle", "category4", 7), side, side, 0, top);
        for (int i = 0; i < 4; i++) {
            List<ControlPoint> p = expected.controlPoints.get(i);
            // A cell's bounds take left from point 0's x, top from point 1's y, right from point
            // 2's x and bottom from point 3's y.
            assertEquals(new RectF(p.get(0).x, p.get(1).y, p.get(2).x, p.get(3).y), cell(i).getBounds());
        }
    }

    @Test
    public void draggingOnePhotoOntoAnotherSwapsThem() throws Exception {
        startWith(photos(4));
        // Copies are kept, because the bounds change once the swap happens.
        RectF from = new RectF(cell(0).getBounds()), to = new RectF(cell(1).getBounds());
        touch(MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        touch(MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
        touch(MotionEvent.ACTION_UP, to.centerX(), to.centerY());
        settle();
        assertCellsShowPhotos(1, 0, 2, 3);
        // After the swap, cell 0 holds photo1's uri.
        assertTrue(cell(0).getUri().getPath().endsWith("photo1.png"));
    }

    @Test
    public void aHandleResizesTheSelectedCellAndATouchElsewhereEndsResizing() throws Exception {
        startWith(photos(4));
        tap(cell(0).getBounds().centerX(), cell(0).getBounds().centerY());
        ControlPoint handle = null;
        // Only some handles are visible, depending on the cell's place. The last visible one among
        // top right, bottom right and bottom left is used.
        for (ControlPoint p : Arrays.asList(cell(0).topRightPoint, cell(0).bottomRightPoint, cell(0).bottomLeftPoint)) {
            if (p.visible) handle = p;
        }
        RectF before = new RectF(cell(0).getBounds());
        // With axisLock 2 the drag goes 30 px up; otherwise it goes 30 px left.
        float x = handle.x, y = handle.y, dx = handle.axisLock == 2 ? 0 : -30, dy = handle.axisLock == 2 ? -30 : 0;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(MotionEvent.ACTION_UP, x + dx, y + dy);
        // The area shrinks by 30 times the side across the drag. For example, 240x240 dragged 30
        // px left goes from 57600 to 50400, with a tolerance of 40.
        assertEquals(before.width() * before.height() - 30 * (dx != 0 ? before.height() : before.width()),
                cell(0).getBounds().width() * cell(0).getBounds().height(), 40);

        // Touching away from the handles ends resizing, so dragging cell 3 by 25 px moves its
        // centre x by 25.
        RectF last = cell(3).getBounds();
        float centre = cell(3).getCenterX();
        touch(MotionEvent.ACTION_DOWN, last.centerX(), last.centerY());
        touch(MotionEvent.ACTION_MOVE, last.centerX() + 25, last.centerY());
        assertEquals(centre + 25, cell(3).getCenterX(), 1);
    }

    @Test
    public void aThumbnailOfTheLayoutStripRebuildsTheCellsKeepingSpacing() throws Exception {
        startWith(photos(4));
        ((SeekBar) activity.findViewById(R.id.seekbar_adjust_padding)).setProgress(12);
        click(R.id.imageView_change_grid);
        ViewGroup strip = (ViewGroup) activity.findViewById(R.id.linearLayout_grid_thumbnail);
        // The strip offers ten layouts, and the third is picked.
        assertEquals(10, strip.getChildCount());
        strip.getChildAt(2).performClick();
        settle();
        assertCellsShowPhotos(0, 1, 2, 3);
        assertEquals(12, cell(3).getPadding());
    }

    @Test
    public void tappingAPhotoOpensTheFilterStripAndAFilterRecoloursIt() throws Exception {
        startWith(photos(4));
        tap(cell(0).getBounds().centerX(), cell(0).getBounds().centerY());
        assertTrue(activity.findViewById(R.id.view_filter).isShown());
        activity.findViewById(R.id.scrlView).findViewById(8).performClick(); // Invert
        settle();
        int c = COLOURS[0];
        // Inversion maps each channel c to 255−c, so the cell's centre must show COLOURS[0]
        // inverted.
        assertEquals(Color.rgb(255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c)), centrePixel(0));
        // A tap on the bottom row, outside the square, must close the filter strip.
        tap(5, view.getHeight() - 1); // below the square
        assertFalse(activity.findViewById(R.id.view_filter).isShown());
    }

    @Test
    public void aTextureFromThePanelShowsBetweenSpacedCells() throws Exception {
        startWith(photos(4));
        ((SeekBar) activity.findViewById(R.id.seekbar_adjust_padding)).setProgress(12);
        click(R.id.imageViewTexture);
        ((ViewGroup) activity.findViewById(R.id.containerTextures)).getChildAt(4).performClick();
        // The expected colour is the texture's pixel at (0,0).
        int texture = BitmapFactory.decodeResource(activity.getResources(), TextureResources.textureIds[4]).getPixel(0, 0);
        RectF square = new RectF(cell(0).getBounds());
        for (int i = 1; i < 4; i++) square.union(cell(i).getBounds());
        for (int i = 0; i < 4; i++) { // an inner edge of a cell, where spacing shows the texture
            RectF cell = cell(i).getBounds();
            // Only edges more than 20 px inside the square are inner edges; 4 px in falls within
            // the spacing gap, where the texture shows.
            if (cell.left > square.left + 20) assertEquals(texture, pixel(cell.left + 4, cell.centerY()));
            if (cell.top > square.top + 20) assertEquals(texture, pixel(cell.centerX(), cell.top + 4));
        }
    }

    @Test
    public void aStickerFromThePickerLandsCentred() throws Exception {
        startWith(photos(4));
        click(R.id.imageViewSticker);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(StickerCategoryActivity.class.getName(), picker.intent.getComponent().getClassName());
        // A 60x60 magenta sticker comes back in StickerpathList, as the picker would return it.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(png("sticker", Color.MAGENTA, 60, 60).getPath()));
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("StickerpathList", paths));
        settle();
        // settle comes before the read here; the text tests read their pixel straight after
        // receiveResult.
        assertEquals(Color.MAGENTA, pixel(view.getWidth() / 2f, view.getHeight() / 2f));
    }

    @Test
    public void textFromTheTextScreenLandsCentred() throws Exception {
        startWith(photos(4));
        click(R.id.imageViewAddText);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult text = shadow.getNextStartedActivityForResult();
        assertEquals(TextArtLibActivity.class.getName(), text.intent.getComponent().getClassName());
        shadow.receiveResult(text.intent, Activity.RESULT_OK, new Intent().putExtra("textimgurl", png("text", Color.CYAN, 40, 20).getPath()));
        assertEquals(Color.CYAN, pixel(view.getWidth() / 2f, view.getHeight() / 2f));
    }

    @Test
    public void afterTheViewIsDetachedAndAttachedAgainItDrawsWhatIsAdded() throws Exception {
        startWith(photos(4));
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        // Removing and re-adding at the same index detaches the view and attaches it again.
        parent.removeView(view);
        parent.addView(view, index);
        click(R.id.imageViewAddText);
        ShadowActivity.IntentForResult text = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(text.intent, Activity.RESULT_OK, new Intent().putExtra("textimgurl", png("text", Color.CYAN, 40, 20).getPath()));
        assertEquals(Color.CYAN, pixel(view.getWidth() / 2f, view.getHeight() / 2f));
    }

    @Test
    public void freehandDrawsInThePickedColourAndUndoTakesItBack() throws Exception {
        // The stored colour is set before start, so the freehand picker opens with blue.
        ColorPrefs.setColor(RuntimeEnvironment.getApplication(), Color.BLUE);
        startWith(photos(4));
        click(R.id.imageViewDrawFreehand);
        ViewGroup host = (ViewGroup) activity.findViewById(R.id.colorRelative);
        // Confirms the colour picker placed in colorRelative, which starts draw mode.
        host.getChildAt(0).findViewById(R.id.imageYes).performClick();
        float y = cell(0).getBounds().centerY();
        // The stroke runs from x 10 through 60 to 110 along cell 0's centre line, so pixel (60,y)
        // lies on it.
        touch(MotionEvent.ACTION_DOWN, 10, y);
        touch(MotionEvent.ACTION_MOVE, 60, y);
        touch(MotionEvent.ACTION_UP, 110, y);
        assertEquals(Color.BLUE, pixel(60, y));
        click(R.id.imageViewUndoClick);
        // Undo removes the stroke, so the photo's own colour shows again.
        assertEquals(COLOURS[0], pixel(60, y));
    }

    @Test
    public void saveHandsTheSquareCollageToShareActivity() throws Exception {
        Robolectric.setupContentProvider(ImageSaveTaskTest.MediaProvider.class, MediaStore.AUTHORITY);
        startWith(photos(4));
        click(R.id.imageViewDrawFreehand); // saved from draw mode, with the draw bar showing
        click(R.id.imageViewSave);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(share.getData()));
        // The saved image is square with the view's width as its side, within 2 px for the height.
        assertEquals(view.getWidth(), saved.getWidth());
        assertEquals(view.getWidth(), saved.getHeight(), 2);
    }

    @Test
    public void backClosesTheOpenPanelFirstThenLeaves() throws Exception {
        startWith(photos(4));
        click(R.id.imageViewborder);
        // The first back only closes the open border panel; the second finishes the activity.
        activity.onClickBack(null);
        assertFalse(activity.findViewById(R.id.bottom_adjust_menu_holder).isShown());
        assertFalse(activity.isFinishing());
        activity.onClickBack(null);
        assertTrue(activity.isFinishing());
    }
}
