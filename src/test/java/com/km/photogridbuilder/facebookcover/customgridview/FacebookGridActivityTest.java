/*
 * Drives the layout chooser, the landscape gallery and the collage editor in one flow, checking
 * that the layout tapped in the chooser reaches the editor with the photos picked for it. Three
 * photo files are made and stocked into the gallery through the helper tests. The chooser's
 * seventh cell is then clicked, and the intent it starts is fed into a real gallery activity. The
 * gallery's done button yields the editor intent, which the editor helper starts and checks cell
 * by cell.
 */
package com.km.photogridbuilder.facebookcover.customgridview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.km.photogridbuilder.R;
import com.km.photogridbuilder.facebookcover.GalleryActivityLandscape;
import com.km.photogridbuilder.facebookcover.GalleryActivityLandscapeTest;
import com.km.photogridbuilder.facebookcover.GridCollageStickerFacebookActivity;
import com.km.photogridbuilder.facebookcover.GridCollageStickerFacebookActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookGridActivityTest {

    @Test
    public void aTappedLayoutOpensTheGalleryWhosePicksOpenTheEditorInThatLayout() throws Exception {
        ClipData photos = GridCollageStickerFacebookActivityTest.photos(3);
        File[] files = new File[3];
        for (int i = 0; i < 3; i++) {
            // The helper hands back file URIs, so each URI's path is the photo's file on disk.
            files[i] = new File(photos.getItemAt(i).getUri().getPath());
        }
        GalleryActivityLandscapeTest.gallery(files);

        FacebookGridActivity chooser = Robolectric.buildActivity(FacebookGridActivity.class).setup().get();
        GridView grid = (GridView) chooser.findViewById(R.id.gridView1);
        // Ten is the number of layout cells the chooser's grid holds after setup; index 6 below is
        // the seventh of them.
        assertEquals(10, grid.getChildCount());
        grid.getChildAt(6).performClick();
        Intent pick = shadowOf(chooser).getNextStartedActivity();
        assertEquals(GalleryActivityLandscape.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("multi_selection", false));

        Activity gallery = Robolectric.buildActivity(GalleryActivityLandscape.class, pick).setup().get();
        // Lets work the gallery posted to the main thread during setup run, so its photo grid is
        // filled before items are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        GridView photoGrid = gallery.findViewById(R.id.gridGallery);
        for (int i = 0; i < 3; i++) {
            // Picks positions 0, 1 and 2 in turn, passing the position as the id and no item view.
            photoGrid.performItemClick(null, i, i);
        }
        gallery.findViewById(R.id.imageDone1).performClick();
        Intent editorIntent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(GridCollageStickerFacebookActivity.class.getName(), editorIntent.getComponent().getClassName());
        // The editor must receive the same index, 6, that was tapped in the chooser.
        assertEquals(6, editorIntent.getIntExtra("position", -1));

        // The cells show the picks in the order the gallery handed them on (photoN is colour N).
        int[] order = new int[3];
        for (int i = 0; i < 3; i++) {
            String name = new File(editorIntent.getClipData().getItemAt(i).getUri().getPath()).getName();
            // The single character after the prefix is read as a number: for example "photo2.png"
            // gives '2' - '0' = 2. This holds only while fewer than ten photos are made.
            order[i] = name.charAt("photo".length()) - '0';
        }
        GridCollageStickerFacebookActivityTest editor = new GridCollageStickerFacebookActivityTest();
        editor.start(editorIntent);
        editor.assertCellsShowPhotos(order);
    }
}
