/*
 * Tests the library image picker under Robolectric. setUp writes real JPEG files to external
 * storage, passes the camera photo to GalleryActivityLandscapeTest.gallery and serves the web
 * folder through PhotoSearchServer. It then builds the picker with both optional tabs requested.
 * Each test drives one tab with clicks and item taps and reads the result through pickedPath,
 * which also insists the picker closed with RESULT_OK. The web tests poll with waitFor because
 * their results arrive after the click, not during it.
 */
package com.km.gallerywithstickerlibrary.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.km.photogridbuilder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.grid.io.ImageSaveTaskTest.MediaProvider;
import com.km.photogridbuilder.facebookcover.GalleryActivityLandscapeTest;
import photosearch.PhotoSearchServer;

/**
 * The library picker's three tabs, each returning one picked image as "path". The same checks run
 * on its twin, the free collage's picker (MainActivityTab), through {@link #picker}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTabActivityTest {

    /**
     * Protected, like intent below, so a subclass can rerun every test against another picker
     * activity with its own start intent.
     */
    protected Class<? extends Activity> picker = GalleryTabActivity.class;
    /**
     * Both extras are true so that the web search and preset background tabs, which the later
     * tests click, are asked for.
     */
    protected Intent intent = new Intent().putExtra("SHOW_WEB_SEARCH_TAB", true).putExtra("SHOW_TOP_BACKGROUND_TAB", true);
    private File photo;
    protected Activity activity;

    @Before
    public void setUp() throws Exception {
        // The gallery test expects this exact path back from its pick.
        photo = image(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p.jpg"));
        GalleryActivityLandscapeTest.gallery(photo);
        // Two of the three names contain tulip in some case, matching the count of 2 that the
        // search test expects for the word tulip. All three hold JPEG data 60 pixels wide whatever
        // their extension, since image() always writes JPEG.
        File web = new File(Environment.getExternalStorageDirectory(), "web");
        image(new File(web, "red tulip.jpg"));
        image(new File(web, "Tulip field.png"));
        image(new File(web, "blue sea.jpg"));
        PhotoSearchServer.serve(web);
        // Built last because setup() runs create, start and resume, so the files and the server
        // must already be in place when the screen first loads.
        activity = Robolectric.buildActivity(picker, intent).setup().get();
    }

    /**
     * Creates any missing parent folders, then writes a blank 60 by 40 ARGB bitmap as JPEG at
     * quality 90, overwriting an existing file. That 60 is the width the web test later checks on
     * the downloaded result.
     */
    private static File image(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Polls up to 100 times, sleeping 50 ms and then running pending main-looper work each round,
     * so it waits about 5 seconds at most. It stops early once done is true, and the final assert
     * fails the test if done never became true.
     */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Robolectric's paused main looper runs posted callbacks only when idled, so without
            // this line nothing posted back to the UI thread would ever run.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Asserts RESULT_OK and that the activity is finishing before it reads the "path" extra, so
     * every caller also proves the picker closed.
     */
    private String pickedPath() {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultIntent().getStringExtra("path");
    }

    /** The tab under the picker screen's id, or the library picker's. */
    private void clickTab(int id, int libraryId) {
        // findViewById returns null when the layout lacks an id, which is what sends the click to
        // the library's id instead.
        View tab = activity.findViewById(id);
        (tab != null ? tab : activity.findViewById(libraryId)).performClick();
    }

    /**
     * Passes no view and uses the position as the row id, so the item listener gets only the
     * position.
     */
    private static void tap(AdapterView<?> grid, int position) {
        grid.performItemClick(null, position, position);
    }

    @Test
    public void returnsAPhotoPickedFromTheGallery() {
        tap((GridView) activity.findViewById(R.id.gridGallery), 0);
        assertEquals(photo.getPath(), pickedPath());
        // A gallery pick carries no licence extra; only the web result below does.
        assertFalse(shadowOf(activity).getResultIntent().hasExtra("licence"));
    }

    @Test
    public void tappingAnAlbumClosesTheCursorOfItsPhotos() {
        // Registered after setUp built the activity, so the list holds only queries made from here
        // on, and index 0 is the query behind the album tap.
        KeptCursors media = Robolectric.setupContentProvider(KeptCursors.class, MediaStore.AUTHORITY);
        tap((ListView) activity.findViewById(R.id.listViewImage), 0);
        assertTrue(media.cursors.get(0).isClosed());
    }

    /** The device's MediaStore, keeping the cursors it hands out. */
    public static class KeptCursors extends MediaProvider {
        /**
         * Every cursor handed out, in query order, is kept so the test can check afterwards
         * whether the activity closed it.
         */
        final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            cursors.add(super.query(uri, projection, selection, args, order));
            return cursors.get(cursors.size() - 1);
        }
    }

    @Test
    public void searchesTheWebByAWordAndReturnsTheDownloadedResult() throws Exception {
        clickTab(R.id.webSearchTab, R.id.gallery_lib_webSearchTab);
        ((EditText) activity.findViewById(R.id.txtViewSearch)).setText("tulip");
        activity.findViewById(R.id.btnSearch).performClick();
        GridView results = activity.findViewById(R.id.gridView);
        // The adapter stays null until results come back, so the count is read only after it is
        // set.
        waitFor(() -> results.getAdapter() != null);
        assertEquals(2, results.getAdapter().getCount());

        tap(results, 1);
        // Tapping a result downloads it first, so the picker finishes later rather than inside the
        // tap.
        waitFor(activity::isFinishing);
        File saved = new File(pickedPath());
        // Every served file is 60 pixels wide from image(), so this shows the saved file is a
        // decodable copy of one of them.
        assertEquals(60, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertEquals("https://www.flickr.com/photos/local/3/", shadowOf(activity).getResultIntent().getStringExtra("licence"));
    }

    @Test
    public void anEmptySearchTextGetsItsToast() {
        clickTab(R.id.webSearchTab, R.id.gallery_lib_webSearchTab);
        ((EditText) activity.findViewById(R.id.txtViewSearch)).setText("  ");
        // The text is only two spaces, which must count as empty: the search shows just the toast
        // and the picker stays open.
        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals(activity.getString(R.string.txt_enter_some_text), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void returnsAPresetBackgroundOfTheChosenCategory() {
        clickTab(R.id.topBackgroundTab, R.id.gallery_lib_topBackgroundTab);
        activity.findViewById(R.id.imageButtonTaj).performClick();
        // The category click comes first; the preset grid is then taken as the first child of
        // layout_remote_photo.
        GridView presets = (GridView) ((ViewGroup) activity.findViewById(R.id.layout_remote_photo)).getChildAt(0);
        tap(presets, 1);
        File saved = new File(pickedPath());
        // Tapping position 1 yields taj_2.png, so the saved name runs one higher than the 0-based
        // grid position.
        assertEquals("taj_2.png", saved.getName());
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
    }
}
