/*
 * Robolectric tests for FilmStripActivity, opened with a VIEW intent that carries three
 * solid-colour photos as ClipData. setUp resets the static FilmStripView.orientation and
 * Mode.current, which the tests change and later read. It also makes AsyncTask bodies run inline
 * on the calling thread. Work those tasks post to the main looper still runs only on idle, which
 * click does after every press. Tests press buttons, send touches and deliver text and sticker
 * results. They then check CropFrame bounds and centres, pixels drawn from the strip, and the JPEG
 * that save hands to ShareActivity through the content resolver.
 */
package com.km.phototimes.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.grid.io.ImageSaveTaskTest;
import collage2.CropFrame;
import collage2.Mode;
import collage2.PhotoEntry;

import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.photogridbuilder.R;
import com.km.photogridbuilder.ShareActivity;
import com.km.textartlib.TextArtLibActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilmStripActivityTest {
    /**
     * One colour per photo; index i is the colour expected in cell i.
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};
    private FilmStripActivity activity;
    private FilmStripView strip;

    @Before
    public void setUp() throws Exception {
        // Both fields are static and changed by the tests (change mode sets orientation to 22,
        // style buttons set Mode.current), so they are reset here to keep the tests independent of
        // order.
        FilmStripView.orientation = 21;
        Mode.current = 111;
        // Runnable::run executes each task on the thread that submits it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ClipData clip = null;
        for (int colour : COLOURS) {
            Uri uri = Uri.fromFile(photo(colour));
            // The first uri creates the clip with the label "photos"; the rest are added as items,
            // keeping colour order.
            if (clip == null) clip = ClipData.newRawUri("photos", uri);
            else clip.addItem(new ClipData.Item(uri));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), FilmStripActivity.class);
        intent.setClipData(clip);
        activity = Robolectric.buildActivity(FilmStripActivity.class, intent).setup().get();
        // Lets loading posted while the screen opens finish before the strip is read.
        shadowOf(Looper.getMainLooper()).idle();
        strip = activity.findViewById(R.id.filmstrip_view);
    }

    @Test
    public void opensWithThePhotosInAVerticalStripOfFramedSquareCells() {
        // Three square cells fill the height, so each side is height / 3.
        int cell = strip.getHeight() / 3;
        assertEquals(3, strip.getImages().size());
        Bitmap shown = drawn();
        for (int i = 0; i < 3; i++) {
            RectF bounds = frame(i).getBounds();
            // Each cell is centred across the width and stacked 20 below the top. For example,
            // with width 600 and height 900, cell is 300 and cell 1 spans (150, 320, 450, 620).
            assertEquals(new RectF((strip.getWidth() - cell) / 2, 20 + i * cell, (strip.getWidth() + cell) / 2, 20 + (i + 1) * cell), bounds);
            assertClose(COLOURS[i], shown.getPixel((int) bounds.centerX(), (int) bounds.centerY()));
            // Two pixels inside the left edge, the default style draws the 0xFF1A1A1A edge.
            assertClose(0xFF1A1A1A, shown.getPixel((int) bounds.left + 2, (int) bounds.centerY()));
        }
    }

    @Test
    public void aLayerEntryWithItsThumbnailCanBeSerialized() throws Exception {
        PhotoEntry entry = new PhotoEntry();
        entry.setThumbnail(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        // Passes when writeObject returns, meaning an entry holding a bitmap thumbnail does not
        // make serialization throw.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(entry);
    }

    @Test
    public void changeModeLaysTheStripOutHorizontally() {
        click(R.id.image_view_change_mode);
        assertEquals(22, FilmStripView.orientation);
        assertEquals(3, strip.getImages().size());
        RectF first = frame(0).getBounds(), second = frame(1).getBounds();
        assertEquals(first.top, second.top, 0);
        // In the horizontal layout the cells share a top, and each cell's left edge meets the
        // previous cell's right edge.
        assertEquals(first.right, second.left, 0);
        assertClose(COLOURS[1], drawn().getPixel((int) second.centerX(), (int) second.centerY()));
    }

    @Test
    public void afterTheStripIsDetachedAndAttachedAgainChangeModeRebuildsIt() {
        ViewGroup parent = (ViewGroup) strip.getParent();
        int index = parent.indexOfChild(strip);
        // Removing the strip and re-adding it at the same index detaches and reattaches it, and
        // change mode must still produce three frames.
        parent.removeView(strip);
        parent.addView(strip, index);
        click(R.id.image_view_change_mode);
        assertEquals(3, strip.getImages().size());
        RectF second = frame(1).getBounds();
        assertClose(COLOURS[1], drawn().getPixel((int) second.centerX(), (int) second.centerY()));
    }

    @Test
    public void eachStyleButtonRedrawsTheCellEdgeAndClosesThePanel() {
        // Each row gives the button, the Mode.current it sets, and the colour found 2 px inside
        // cell 0's left edge. With no border that pixel is the red photo itself.
        int[][] styles = {{R.id.image_view_plain_border, 222, Color.WHITE},
                {R.id.image_view_no_border, 333, COLOURS[0]}, {R.id.image_view_strip, 111, 0xFF1A1A1A}};
        RectF bounds = frame(0).getBounds();
        for (int[] style : styles) {
            click(R.id.image_view_style);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.vie_style).getVisibility());
            click(style[0]);
            assertEquals(style[1], Mode.current);
            assertEquals(View.GONE, activity.findViewById(R.id.vie_style).getVisibility());
            assertClose(style[2], drawn().getPixel((int) bounds.left + 2, (int) bounds.centerY()));
        }
    }

    @Test
    public void inEditModeADragMovesOnlyThePhotoUnderItWithinItsCell() {
        CropFrame second = frame(1);
        RectF cell = new RectF(second.getBounds());
        // Bounds are in content coordinates and touches in view coordinates, so the scroll offset
        // is subtracted.
        float x = cell.centerX(), y = cell.centerY() - strip.getScrollY();
        click(R.id.image_view_edit);
        assertTrue(strip.isEditMode());
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + 30, y + 10);
        touch(MotionEvent.ACTION_UP, x + 30, y + 10);
        // The photo's centre moves by the drag (30, 10) while the cell bounds stay put.
        assertEquals(cell.centerX() + 30, second.getCenterX(), 0.01);
        assertEquals(cell.centerY() + 10, second.getCenterY(), 0.01);
        assertEquals(cell, second.getBounds());
        // The first frame's centre still matches its cell, so only the photo under the finger
        // moved.
        assertEquals(frame(0).getBounds().centerX(), frame(0).getCenterX(), 0.01);
    }

    @Test
    public void saveWritesTheTrimmedStripAsJpegAndOpensShareActivity() throws Exception {
        Robolectric.setupContentProvider(ImageSaveTaskTest.MediaProvider.class, MediaStore.AUTHORITY);
        int cell = strip.getHeight() / 3;
        click(R.id.image_view_save);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved;
        try (InputStream in = activity.getContentResolver().openInputStream(share.getData())) {
            saved = BitmapFactory.decodeStream(in);
        }
        // The saved image is trimmed to the cells: one cell wide and three cells tall.
        assertEquals(cell, saved.getWidth());
        assertEquals(3 * cell, saved.getHeight());
        assertClose(0xFF1A1A1A, saved.getPixel(2, 2));
        // (cell/2, 5*cell/2) is the centre of the third cell, which holds the blue photo.
        assertClose(COLOURS[2], saved.getPixel(cell / 2, 5 * cell / 2));
    }

    @Test
    public void textAndStickersFromTheirScreensShowInTheStripAndTheSavedJpeg() throws Exception {
        Robolectric.setupContentProvider(ImageSaveTaskTest.MediaProvider.class, MediaStore.AUTHORITY);
        click(R.id.image_view_text);
        Intent text = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextArtLibActivity.class.getName(), text.getComponent().getClassName());
        shadowOf(activity).receiveResult(text, Activity.RESULT_OK,
                new Intent().putExtra("textimgurl", png(Color.YELLOW, 80, 10).getPath()));
        click(R.id.image_view_sticker);
        Intent stickers = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(StickerCategoryActivity.class.getName(), stickers.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(png(Color.CYAN, 50, 50).getPath(), png(Color.MAGENTA, 16, 16).getPath()));
        shadowOf(activity).receiveResult(stickers, Activity.RESULT_OK, new Intent().putStringArrayListExtra("StickerpathList", paths));
        // Sticker results are placed from onPostExecute, which runs only when the main looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();

        // All three are centred in the view, the later ones on top.
        int x = strip.getWidth() / 2, y = strip.getHeight() / 2;
        Bitmap shown = drawn();
        // At the centre the magenta sticker, drawn last, is on top. At +18 the point is past its
        // half width of 8 but inside the cyan half width of 25. At +35 it is past the cyan sticker
        // but inside the text's half width of 40.
        assertClose(Color.MAGENTA, shown.getPixel(x, y));
        assertClose(Color.CYAN, shown.getPixel(x + 18, y));
        assertClose(Color.YELLOW, shown.getPixel(x + 35, y));

        click(R.id.image_view_save);
        Intent share = shadowOf(activity).getNextStartedActivity();
        Bitmap saved;
        try (InputStream in = activity.getContentResolver().openInputStream(share.getData())) {
            saved = BitmapFactory.decodeStream(in);
        }
        // The saved image starts at the first cell's top, 20 below the view's top, so the view's
        // centre row maps to y - 20; its width also differs, so x comes from the saved width.
        assertClose(Color.YELLOW, saved.getPixel(saved.getWidth() / 2 + 35, y - 20));
    }

    @Test
    public void stickersArePlacedOnTheStripOnlyFromTheUiThreadsOnPostExecute() throws Exception {
        click(R.id.image_view_sticker);
        Intent stickers = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(png(Color.MAGENTA, 16, 16).getPath()));
        int x = strip.getWidth() / 2, y = strip.getHeight() / 2;
        // The centre pixel is recorded before the result arrives, so the next check can show that
        // nothing was drawn yet.
        int before = drawn().getPixel(x, y);
        // doInBackground has run; onPostExecute waits on the main looper.
        shadowOf(activity).receiveResult(stickers, Activity.RESULT_OK, new Intent().putStringArrayListExtra("StickerpathList", paths));
        assertEquals(before, drawn().getPixel(x, y));
        shadowOf(Looper.getMainLooper()).idle();
        // After idle, onPostExecute has placed the 16x16 magenta sticker over the centre.
        assertClose(Color.MAGENTA, drawn().getPixel(x, y));
    }

    @Test
    public void backClosesTheStylePanelFirstThenTheScreen() {
        click(R.id.image_view_style);
        // The first back press only hides the style panel; the second finishes the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.vie_style).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private CropFrame frame(int i) {
        return (CropFrame) strip.getImages().get(i);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling after each click runs any work the click posted before the test checks state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        strip.dispatchTouchEvent(event);
        // The event is recycled after dispatch because the view does not keep it.
        event.recycle();
    }

    private Bitmap drawn() {
        // The bitmap is four times the view size, but the canvas is not scaled. Pixel coordinates
        // stay in view units, and drawing past the view's edges stays inside the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(4 * strip.getWidth(), 4 * strip.getHeight(), Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void assertClose(int expected, int actual) {
        // Sums the red, green and blue differences and ignores alpha. For example, 0xFF1A1A1A
        // against 0xFF202020 differs by 6 per channel, 18 in total, and passes, which allows for
        // JPEG loss and scaling.
        int diff = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected %08x, got %08x", expected, actual), diff < 40);
    }

    private static File png(int colour, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // The file is named by the colour value, so two images of one colour share a file and the
        // later one overwrites it.
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), colour + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static File photo(int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // Photos are 400x300 JPEGs in the external files directory, whose parent is created first.
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null), colour + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
