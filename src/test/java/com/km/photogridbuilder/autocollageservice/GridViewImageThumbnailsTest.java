/*
 * Checks that the collage thumbnail screen lists every file in the thumbnail folder, and that
 * tapping one opens CollageEditingActivity with that item's path.
 */
package com.km.photogridbuilder.autocollageservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.km.photogridbuilder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import collage.GridTemplates;

@RunWith(RobolectricTestRunner.class)
public class GridViewImageThumbnailsTest {

    @Test
    public void listsTheCollagesAndATapOpensOneInTheEditingScreen() throws Exception {
        File folder = new File(GridTemplates.thumbnailDir);
        folder.mkdirs();
        // Files left by other tests are removed so the count is exactly the two written here.
        for (File old : folder.listFiles()) {
            old.delete();
        }
        for (int i = 0; i < 2; i++) {
            new FileOutputStream(new File(folder, "collage" + i + ".png")).close();
        }
        GridViewImageThumbnails screen = Robolectric.buildActivity(GridViewImageThumbnails.class).setup().get();
        GridView grid = screen.findViewById(R.id.gridViewThumnails);
        assertEquals(2, grid.getAdapter().getCount());

        // The click passes a position and no item view. The expected path is read from the
        // adapter's item at that position, so the test does not depend on list order.
        grid.performItemClick(null, 1, 1);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CollageEditingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(grid.getAdapter().getItem(1), opened.getStringExtra("collage_path"));
    }
}
