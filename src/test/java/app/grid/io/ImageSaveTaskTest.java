/*
 * Tests a background save task that crops a collage bitmap to its opaque part, writes it as JPEG
 * through the media store, and opens ShareActivity on the result. Robolectric has no media
 * provider, so MediaProvider is registered in setUp; it maps each insert to a real file, which
 * lets the saved bytes be decoded back. The save_overlay preference chooses how progress is shown:
 * a ProgressDialog, or views added to progressLayout. The overlay tests advance the main looper's
 * clock to check how a save is reported when it ends before or after the countdown.
 */
package app.grid.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.photogridbuilder.R;
import com.km.photogridbuilder.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSaveTaskTest {

    private Activity editor;
    private LinearLayout progressLayout;
    /**
     * The folder the overlay test expects the saved file to sit in.
     */
    private final File creations = new File(Environment.getExternalStorageDirectory(), "DCIM/PhotoGridBuilder");

    @Before
    public void setUp() {
        // Registered before the activity is built, so every resolver call in a test reaches this
        // provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        editor = Robolectric.buildActivity(Activity.class).setup().get();
        progressLayout = new LinearLayout(editor);
        // The layout must be attached to the activity, because the overlay progress views are
        // added to it.
        editor.setContentView(progressLayout);
    }

    @Test
    public void savesTheTrimmedCollageAsJpegThroughMediaStoreAndShareActivityShowsIt() throws Exception {
        // get() waits for the background work only. onPostExecute still runs on the main looper,
        // so the dialog stays visible until the looper is idled.
        new ImageSaveTask(editor, collage(), progressLayout).execute().get();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The options record the decoded type and size. A size of 60x40 equals the red block of
        // collage(), so the transparent border was cut away.
        BitmapFactory.Options jpeg = new BitmapFactory.Options();
        try (InputStream in = editor.getContentResolver().openInputStream(share.getData())) {
            BitmapFactory.decodeStream(in, null, jpeg);
        }
        assertEquals("image/jpeg", jpeg.outMimeType);
        assertEquals(60, jpeg.outWidth);
        assertEquals(40, jpeg.outHeight);

        // Building ShareActivity from the same intent checks that the URI it receives can actually
        // be loaded.
        ShareActivity shown = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        Drawable image = loaded((ImageView) shown.findViewById(R.id.imageview_showimage));
        assertEquals(60, image.getIntrinsicWidth());
    }

    @Test
    public void withTheOverlayTheProgressShowsInTheLayoutAndShareActivityGetsTheWrittenFile() throws Exception {
        // commit rather than apply, so the flag is stored before the task reads it.
        editor.getSharedPreferences("color_prefs", Context.MODE_PRIVATE).edit().putBoolean("save_overlay", true).commit();
        new ImageSaveTask(editor, collage(), progressLayout).execute().get();
        // With the overlay on, the first child of progressLayout is a TextView with the saving
        // text, and no dialog is created.
        assertEquals(editor.getString(R.string.text_saving), ((TextView) progressLayout.getChildAt(0)).getText());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Six seconds of looper time lets the overlay's timed steps finish; afterwards
        // progressLayout has no children left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, progressLayout.getChildCount());
        // In this path the started intent carries a file path in imageUrl. That file must be in
        // DCIM/PhotoGridBuilder and must not be empty.
        File saved = new File(shadowOf(editor).getNextStartedActivity().getStringExtra("imageUrl"));
        assertEquals(creations, saved.getParentFile());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void withTheOverlayASaveOutlastingTheCountdownIsReportedWhenItEnds() {
        editor.getSharedPreferences("color_prefs", Context.MODE_PRIVATE).edit().putBoolean("save_overlay", true).commit();
        // Keeps the background runnable instead of running it, so the save cannot finish while the
        // clock advances.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        new ImageSaveTask(editor, collage(), progressLayout).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The countdown has passed but the save is still pending: no toast yet, and both overlay
        // views remain.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(2, progressLayout.getChildCount());

        // Running the kept work completes the save. Idling then delivers the result, which shows
        // the saved toast, starts sharing and clears the overlay.
        background.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(editor.getString(R.string.msg_photo_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(shadowOf(editor).getNextStartedActivity().getStringExtra("imageUrl")).length() > 0);
        assertEquals(0, progressLayout.getChildCount());
    }

    /** A 100x80 collage whose only opaque part is a 60x40 red block. */
    private static Bitmap collage() {
        Bitmap bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // drawColor is limited to the clip from 10..70 across and 20..60 down. The rest of a new
        // ARGB_8888 bitmap stays fully transparent.
        canvas.clipRect(10, 20, 70, 60);
        canvas.drawColor(Color.RED);
        return bitmap;
    }

    /**
     * Polls up to 100 times at 100 ms, idling the main looper each round, until the view shows a
     * drawable other than the loader placeholder. It returns whatever is shown after about ten
     * seconds at most. Drawables loaded from one resource share a ConstantState, which is how the
     * placeholder is recognised.
     */
    private static Drawable loaded(ImageView view) throws InterruptedException {
        Drawable.ConstantState loading = view.getContext().getDrawable(R.drawable.loader).getConstantState();
        for (int i = 0; i < 100 && (view.getDrawable() == null || view.getDrawable().getConstantState() == loading); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    /**
     * Android's media provider, which Robolectric lacks: a file per insert (its DATA path, or its
     * relative path and name under external storage), read back by id, and the image rows that a
     * test puts in, answered to a query of the whole table (newest first, as the test adds them).
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static and public, so a test can add rows without holding the provider instance. Each
         * row's values follow the order of columns.
         */
        public static final List<Object[]> rows = new ArrayList<>();
        /**
         * query finds each projected column's position in this list, so a projection may only name
         * these five columns.
         */
        static final List<String> columns = Arrays.asList(MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATE_TAKEN);
        /**
         * Per-instance list; an item's id is its list position plus one.
         */
        private final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Uses the absolute DATA path if given. Otherwise it builds external storage /
            // RELATIVE_PATH / DISPLAY_NAME; for example "DCIM/PhotoGridBuilder" and "a.jpg" give
            // <external>/DCIM/PhotoGridBuilder/a.jpg.
            String data = values.getAsString(MediaStore.MediaColumns.DATA);
            files.add(data != null ? new File(data) : new File(Environment.getExternalStorageDirectory(),
                    values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            // Ids start at 1: the first insert returns uri/1, the second uri/2.
            return ContentUris.withAppendedId(uri, files.size());
        }

        private File file(Uri uri) {
            // Turns an id back into a list index. An id that was never inserted throws.
            return files.get((int) ContentUris.parseId(uri) - 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Creates missing parent folders, so a writer can open a file in a folder that does
            // not exist yet.
            file(uri).getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A numeric last segment means a single item, and only its DATA path is returned.
            if (uri.getLastPathSegment().matches("\\d+")) {
                MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
                cursor.addRow(new Object[] {file(uri).getPath()});
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                // Any non-null selection is treated as a bucket filter: args[0] must equal the
                // row's BUCKET_ID at index 3. The selection text itself is ignored.
                if (selection != null && !args[0].equals(row[3])) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row[columns.indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports JPEG, whatever was stored.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
