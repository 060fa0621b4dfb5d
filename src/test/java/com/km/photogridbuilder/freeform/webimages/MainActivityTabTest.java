/*
 * Runs the shared gallery-tab picker tests against the free collage's own picker, and adds two
 * checks of its own. An unreadable web photo is reported as cancelled while the picker stays open.
 * A path returned under request 300 becomes the result's data URI.
 */
package com.km.photogridbuilder.freeform.webimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;

import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivityTest;
import com.km.photogridbuilder.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The free collage's picker: the same three tabs and result as the library picker. */
public class MainActivityTabTest extends GalleryTabActivityTest {
    {
        // The instance initializer sets the base test's picker class and launch intent, so they
        // are in place before any of the base's @Before methods run.
        picker = MainActivityTab.class;
        intent = new Intent();
    }

    /** A web photo that cannot be read comes back as cancelled, and the picker stays open. */
    @Test
    public void aWebPhotoThatFailsIsNotReturned() throws Exception {
        // Writes bytes that are not an image to web/broken.jpg in external storage; the search
        // text below is that file's name.
        Files.write(new File(Environment.getExternalStorageDirectory(), "web/broken.jpg").toPath(), "no image".getBytes());
        activity.findViewById(R.id.webSearchTab).performClick();
        ((EditText) activity.findViewById(R.id.txtViewSearch)).setText("broken");
        activity.findViewById(R.id.btnSearch).performClick();
        GridView results = activity.findViewById(R.id.gridView);
        // waitFor comes from the base test; the grid's adapter appears only once the search has
        // finished.
        waitFor(() -> results.getAdapter() != null);
        results.performItemClick(null, 0, 0);
        // Waits until the dialog opened by the click has closed again before the result is read.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(activity.isFinishing());
    }

    /** A path handed back under request 300 is returned as the result's data. */
    @Test
    public void aPathFromRequest300IsReturnedAsData() {
        ((MainActivityTab) activity).onActivityResult(300, Activity.RESULT_OK, new Intent().putExtra("path", "/sdcard/a.png"));
        // The path is wrapped as a file URI and set as the result data, and the picker finishes.
        assertEquals(Uri.fromFile(new File("/sdcard/a.png")), shadowOf(activity).getResultIntent().getData());
        assertTrue(activity.isFinishing());
    }
}
