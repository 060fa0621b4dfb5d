/*
 * Tests the screen that shows one saved creation, opened with its file path under "imgPath".
 * Delete must ask first and remove the file only after the positive button. Share must hand the
 * chooser a SEND intent whose content Uri carries a read grant and yields the file's exact bytes.
 * Back must close the screen.
 */
package com.km.photogridbuilder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageDisplayScreenTest {

    private File image;
    private ImageDisplayScreen activity;

    @Before
    public void openCreation() throws Exception {
        // Path of StartApp.samplePhoto(0); the delete test really removes this file.
        image = new File(StartApp.samplePhoto(0).getPath());
        activity = Robolectric.buildActivity(ImageDisplayScreen.class,
                new Intent().putExtra("imgPath", image.getPath())).setup().get();
    }

    @Test
    public void deleteAsksThenDeletesTheFileAndCloses() {
        activity.onDelete(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // While the dialog is only showing, the file must still exist.
        assertTrue(image.exists());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive click posted to the main looper before the file and finish
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(image.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsAContentUriThatTheTargetCanRead() throws Exception {
        activity.onShare(null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the actual SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Without this grant flag, the receiving app could not open a content Uri it does not own.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // Byte-for-byte equality shows that the Uri serves exactly the shown file's content.
            assertArrayEquals(Files.readAllBytes(image.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void backCloses() {
        activity.onClickBack(new View(activity));
        assertTrue(activity.isFinishing());
    }
}
