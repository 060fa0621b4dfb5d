/*
 * Checks that the start screen's grid-collage handler launches StyleChooserActivity with no "type"
 * extra and finishes the start screen.
 */
package com.km.photogridbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void itsButtonOpensTheRegularGridChooser() {
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        // The handler is called directly with a null View, so it must not read its argument.
        start.onGridCollages(null);
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(StyleChooserActivity.class.getName(), chooser.getComponent().getClassName());
        // The chooser gets no "type" extra at all, rather than a type with some default value.
        assertFalse(chooser.hasExtra("type"));
        assertTrue(start.isFinishing());
    }
}
