/*
 * Covers the creations screen, which lists images from DCIM/PhotoGridBuilder under external
 * storage. It checks newest-first order, the date label format, the thumbnail that arrives later,
 * and the tap that opens ImageDisplayScreen with the file path. It also checks the switch between
 * the empty-folder warning and the grid, refreshed on resume. The image helper writes tiny PNGs
 * with a fixed modification time so the order is fixed.
 */
package com.km.photogridbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class YourCreationActivityTest {

    @Test
    public void listsCreationsNewestFirstWithDateAndOpensTheTappedOne() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory() + "/DCIM/PhotoGridBuilder");
        folder.mkdirs();
        // The two times differ by 600000 ms, so newer must come first. The upper-case .PNG
        // extension is still counted, while notes.txt is left out of the count of 2.
        File older = image(folder, "older.jpg", 1_700_000_000_000L);
        File newer = image(folder, "newer.PNG", 1_700_000_600_000L);
        new File(folder, "notes.txt").createNewFile();

        YourCreationActivity activity = Robolectric.buildActivity(YourCreationActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.textWarn).getVisibility());
        View first = grid.getAdapter().getView(0, null, grid);
        // The expected label is formatted with the test JVM's default locale and time zone.
        assertEquals(new SimpleDateFormat("MMM dd hh:mm aaa").format(new Date(newer.lastModified())),
                ((TextView) first.findViewById(R.id.row_grid_date)).getText().toString());
        // Polls up to 50 times, 100 ms apart (about five seconds in all), running main-looper
        // posts each round until the row's image has a drawable.
        for (int i = 0; i < 50 && ((ImageView) first.findViewById(R.id.row_grid_image)).getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(((ImageView) first.findViewById(R.id.row_grid_image)).getDrawable());

        // Position 1 is the older file because of the newest-first order.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDisplayScreen.class.getName(), next.getComponent().getClassName());
        // The full absolute path reaches the viewer in "imgPath".
        assertEquals(older.getAbsolutePath(), next.getStringExtra("imgPath"));
    }

    @Test
    public void anEmptyFolderShowsTheWarningAndACreationSavedMeanwhileShowsOnReturn() throws Exception {
        // The controller is kept so the same activity can later be paused and resumed.
        ActivityController<YourCreationActivity> controller = Robolectric.buildActivity(YourCreationActivity.class).setup();
        YourCreationActivity activity = controller.get();
        // No folder exists yet, so the warning shows and the grid is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textWarn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gridView).getVisibility());

        File folder = new File(Environment.getExternalStorageDirectory() + "/DCIM/PhotoGridBuilder");
        folder.mkdirs();
        image(folder, "saved.png", 1_700_000_000_000L);
        // Pause then resume is enough for the new file to appear, so the list is rebuilt on
        // resume, not only when the activity is created.
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.textWarn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gridView).getVisibility());
    }

    private static File image(File folder, String name, long time) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The time is set after the stream is closed, because writing would change the
        // modification time again.
        file.setLastModified(time);
        return file;
    }
}
