package com.km.photogridbuilder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.km.photogridbuilder.freegrids.FreeGridsActivity;
import com.km.photogridbuilder.freegrids.FreeGridsView;
import com.km.photogridbuilder.path.StickerActivityPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import collage.GridTemplates;

@RunWith(RobolectricTestRunner.class)
public class StyleChooserActivityTest {

    /** Each template type opens its editor with the tapped template, whose cells get add buttons. */
    @Test
    public void choosingATemplateOfEachTypeOpensItsEditor() {
        Object[][] cases = {
                {101, StickerActivity.class, GridTemplates.gridTemplateIds[2], GridTemplates.getTemplateRects(GridTemplates.gridTemplateIds[2]).length},
                {102, StickerActivityPath.class, GridTemplates.irregularIds[2], GridTemplates.getIrregularCells(GridTemplates.irregularIds[2]).length},
                {103, StickerActivityPath.class, GridTemplates.shapeIds[2], GridTemplates.getShapeCells(GridTemplates.shapeIds[2]).length},
                {105, FreeGridsActivity.class, GridTemplates.gridIcons[2], GridTemplates.getGridCells(GridTemplates.gridIcons[2]).length}};
        for (Object[] c : cases) {
            StyleChooserActivity chooser = Robolectric.buildActivity(StyleChooserActivity.class,
                    new Intent().putExtra("type", (int) c[0])).setup().get();
            GridView grid = chooser.findViewById(R.id.gridView_frames);
            grid.performItemClick(grid.getChildAt(2), 2, 2);

            Intent opened = shadowOf(chooser).getNextStartedActivity();
            assertEquals(((Class<?>) c[1]).getName(), opened.getComponent().getClassName());
            assertEquals(c[2], opened.getIntExtra("frame", 0));
            Activity editor = Robolectric.buildActivity(((Class<?>) c[1]).asSubclass(Activity.class), opened).setup().get();
            assertEquals(c[3], ((FreeGridsView) editor.findViewById(R.id.sticker)).addButtons.size());
        }
    }
}
