/*
 * Covers the photo picker with albums. With no extras it returns one picked photo as its result.
 * In multi-selection mode it forwards the picked photos as ClipData to an editor that depends on
 * category_index, after enforcing a minimum count. setUp writes seven camera photos and one
 * holiday photo and lists them through gallery, which StartApp also uses to seed its screens.
 */
package com.km.photogridbuilder.facebookcover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.km.photogridbuilder.R;
import com.km.phototimes.view.FilmStripActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.grid.io.ImageSaveTaskTest.MediaProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityLandscapeTest {

    /**
     * Seven camera photos let the multi-selection tests tap up to six grid positions.
     */
    private final File[] camera = new File[7];

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < camera.length; i++) {
            camera[i] = photo("DCIM/Camera/p" + i + ".jpg");
        }
        // The holiday photo is listed first, so its id is 1 and the camera photos get ids 2 to 8.
        gallery(photo("Pictures/Holiday/h.jpg"), camera[0], camera[1], camera[2], camera[3],
                camera[4], camera[5], camera[6]);
    }

    /** The device's photos as MediaStore lists them (album = folder). */
    public static void gallery(File... photos) {
        // The row list is static and shared with other tests and StartApp, so every call replaces
        // it completely.
        MediaProvider.rows.clear();
        for (File photo : photos) {
            // Each row holds the path, a 1-based id equal to its place in the list, the folder
            // name as album, the folder path, and the file's modification time.
            MediaProvider.rows.add(new Object[] {photo.getPath(), MediaProvider.rows.size() + 1,
                    photo.getParentFile().getName(), photo.getParent(), photo.lastModified()});
        }
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    static File photo(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private Activity open(Intent intent) {
        Activity activity = Robolectric.buildActivity(GalleryActivityLandscape.class, intent).setup().get();
        // Drains the main looper so that anything loaded through posted work is in the adapters
        // before tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tap(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridGallery);
        // The click passes a null view, and the position doubles as the item id.
        grid.performItemClick(null, position, position);
    }

    @Test
    public void browsesTheAlbumsAndReturnsTheOnePickedPhoto() {
        Activity activity = open(new Intent());
        ListView albums = activity.findViewById(R.id.listViewImage);
        // Two albums, one per folder: Camera and Holiday.
        assertEquals(2, albums.getAdapter().getCount());
        albums.performItemClick(null, 1, 1); // "Holiday", after "Camera"
        assertEquals(1, ((GridView) activity.findViewById(R.id.gridGallery)).getAdapter().getCount());
        tap(activity, 0);

        // A single pick without multi_selection ends the picker with RESULT_OK and the path in
        // "original_image_path"; no editor is started.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Pictures/Holiday/h.jpg").getPath(),
                shadowOf(activity).getResultIntent().getStringExtra("original_image_path"));
    }

    @Test
    public void threePickedPhotosReachTheCoverEditorAndFewerGetAToast() {
        Activity activity = open(new Intent().putExtra("multi_selection", true).putExtra("category_index", 3)
                .putExtra("position", 2));
        tap(activity, 0);
        tap(activity, 1);
        activity.findViewById(R.id.imageDone1).performClick();
        // Two photos are fewer than the three required for category 3, so nothing starts and a
        // toast names the minimum.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The message joins the two strings and the number with no spaces added.
        assertEquals(activity.getString(R.string.txt_at_least) + 3 + activity.getString(R.string.txt_photos),
                ShadowToast.getTextOfLatestToast());

        tap(activity, 2);
        activity.findViewById(R.id.imageDone1).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(GridCollageStickerFacebookActivity.class.getName(), editor.getComponent().getClassName());
        // "position" passes through unchanged. Clip items keep the tap order, so item 2 is the
        // third photo tapped, camera[2].
        assertEquals(2, editor.getIntExtra("position", 0));
        assertEquals(3, editor.getClipData().getItemCount());
        assertEquals(Uri.fromFile(camera[2]), editor.getClipData().getItemAt(2).getUri());
        // Building the editor from the forwarded intent shows that it accepts the handoff instead
        // of finishing at once.
        assertFalse(Robolectric.buildActivity(GridCollageStickerFacebookActivity.class, editor).setup().get().isFinishing());
    }

    @Test
    public void moreThanFivePhotosReachTheFilmStrip() {
        // With category_index 6 and six photos, the film strip screen is started instead of the
        // cover editor.
        Activity activity = open(new Intent().putExtra("multi_selection", true).putExtra("category_index", 6));
        for (int i = 0; i < 6; i++) {
            tap(activity, i);
        }
        activity.findViewById(R.id.imageDone1).performClick();
        Intent strip = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilmStripActivity.class.getName(), strip.getComponent().getClassName());
        assertEquals(6, strip.getClipData().getItemCount());
        // The film strip must also accept the six-item clip without finishing at once.
        assertFalse(Robolectric.buildActivity(FilmStripActivity.class, strip).setup().get().isFinishing());
    }
}
