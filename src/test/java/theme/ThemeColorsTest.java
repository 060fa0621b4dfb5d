/*
 * Checks ThemeColors against the app theme: colorPrimary resolves to its value, an attribute
 * holding no colour gives the supplied default, and getThemeColor finds the same value from the
 * window's decor view. blendColors mixes per channel by the ratio: 0x3F and 0xFF at 0.5 give 0x9F,
 * as (63 + 255) / 2 = 159.
 */
package theme;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeColorsTest {

    @Test
    public void resolvesAThemeColourOrItsDefault() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(com.km.photogridbuilder.R.style.AppTheme);
        assertEquals(0xFF3F51B5, ThemeColors.resolveColorOr(activity, android.R.attr.colorPrimary, 0));
        assertEquals(0x12345678, ThemeColors.resolveColorOr(activity, android.R.attr.layout_width, 0x12345678));
        assertEquals(0xFF3F51B5, ThemeColors.getThemeColor(activity.getWindow().getDecorView(), android.R.attr.colorPrimary));
        // Half-transparent white over the primary colour.
        assertEquals(0xFF9FA8DA, ThemeColors.blendColors(0xFF3F51B5, 0xFFFFFFFF, 0.5f));
    }
}
