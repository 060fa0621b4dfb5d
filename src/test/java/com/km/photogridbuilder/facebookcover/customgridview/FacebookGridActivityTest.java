package com.km.photogridbuilder.facebookcover.customgridview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.widget.GridView;

import com.km.photogridbuilder.R;
import com.km.photogridbuilder.facebookcover.GridCollageStickerFacebookActivity;
import com.km.photogridbuilder.facebookcover.GridCollageStickerFacebookActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookGridActivityTest {

    /** Taps cover layout 3 and answers the photo request with n photos, as the gallery would. */
    private ShadowActivity pick(int n) throws Exception {
        FacebookGridActivity chooser = Robolectric.buildActivity(FacebookGridActivity.class).setup().get();
        GridView grid = (GridView) chooser.findViewById(R.id.gridView1);
        assertEquals(10, grid.getChildCount());
        grid.getChildAt(3).performClick();
        ShadowActivity shadow = shadowOf(chooser);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(111, request.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        ClipData clip = GridCollageStickerFacebookActivityTest.photos(n);
        Intent result = new Intent();
        result.setClipData(clip);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, result);
        return shadow;
    }

    @Test
    public void coverAndFourPhotosOpenTheEditorWithThemInItsCells() throws Exception {
        Intent editorIntent = pick(4).getNextStartedActivity();
        assertEquals(GridCollageStickerFacebookActivity.class.getName(), editorIntent.getComponent().getClassName());
        assertEquals(0, editorIntent.getIntExtra("position", -1));
        GridCollageStickerFacebookActivityTest editor = new GridCollageStickerFacebookActivityTest();
        editor.start(editorIntent);
        editor.assertCellsShowPhotos(0, 1, 2, 3);
    }

    @Test
    public void twoPhotosGetTheLimitToast() throws Exception {
        ShadowActivity shadow = pick(2);
        assertEquals(Intent.ACTION_GET_CONTENT, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
        assertEquals("Select 3 to 5 photos", ShadowToast.getTextOfLatestToast());
    }
}
