/*
 * Exercises the screen for one generated collage, opened with its path in "collage_path". Delete
 * and save both wait for a confirmation dialog, and share starts a chooser around an ACTION_SEND.
 * Edit reopens the collage in the grid editor with the photos and layout index recorded for it.
 * setUp writes an empty collage file and builds the activity before each test, and confirm presses
 * the latest dialog's positive button.
 */
package com.km.photogridbuilder.autocollageservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.km.fotogrids.GridCollageStickerActivity;
import com.km.photogridbuilder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import collage.GridTemplates;
import collagekit.RatingPrompt;

@RunWith(RobolectricTestRunner.class)
public class CollageEditingActivityTest {

    private File collage;
    private CollageEditingActivity screen;

    @Before
    public void setUp() throws Exception {
        collage = new File(GridTemplates.thumbnailDir, "collage.png");
        collage.getParentFile().mkdirs();
        // An empty file is enough, because only the file's presence and path are checked.
        new FileOutputStream(collage).close();
        screen = Robolectric.buildActivity(CollageEditingActivity.class,
                new Intent().putExtra("collage_path", collage.getPath())).setup().get();
    }

    private void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button posted to the main looper before the assertions look
        // at the file.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deletesTheCollageOnlyAfterConfirming() {
        // Asking to delete only shows the dialog, so the file is still there.
        screen.deleteCollage(null);
        assertTrue(collage.exists());
        confirm();
        assertFalse(collage.exists());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void savesTheCollageIntoTheCreationsFolder() {
        // The fake MediaStore provider is registered so that any MediaStore calls made while
        // saving have a provider to reach.
        Robolectric.setupContentProvider(app.grid.io.ImageSaveTaskTest.MediaProvider.class, MediaStore.AUTHORITY);
        screen.saveCollage(null);
        confirm();
        assertFalse(collage.exists());
        // The same name appears in the creations folder (storage root plus image_path) and the
        // original is gone, so saving moves the file.
        assertTrue(new File(Environment.getExternalStorageDirectory() + screen.getString(R.string.image_path), "collage.png").exists());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sharesTheCollageThroughTheFileProvider() {
        screen.shareCollage(null);
        // The started activity is a chooser, and the real send intent is carried in its
        // EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content Uri under the app's file provider authority, not a file Uri.
        assertEquals("com.km.photogridbuilder.FileProvider", stream.getAuthority());
    }

    @Test
    public void editOpensTheAdvanceGridEditorWithTheCollagesPhotosAndLayout() {
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg", "/d.jpg"));
        // Records photos and a layout category for the collage, giving edit something to hand
        // over.
        RatingPrompt.addToCreations(screen, collage.getPath(), photos);
        RatingPrompt.setCategory(screen, collage.getPath(), 1);
        screen.editCollage(null);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(GridCollageStickerActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photos, edit.getStringArrayListExtra("arrayImage"));
        // The recorded category arrives as "index". The -1 default tells a missing extra apart
        // from 0.
        assertEquals(1, edit.getIntExtra("index", -1));
    }
}
