/*
 * Re-exports seven style resource ids, listed in the same order as the matching style names in
 * StringIds.
 */
package app.resources;

import com.km.photogridbuilder.R;

/** The text appearances of the text-art style list, under their R names. */
public final class StyleIds {
    public static final int soft_shadow = R.style.soft_shadow;
    public static final int soft_shadow_below = R.style.soft_shadow_below;
    public static final int glowing_text1 = R.style.glowing_text1;
    public static final int glowing_text2 = R.style.glowing_text2;
    public static final int spooky_text1 = R.style.spooky_text1;
    public static final int spooky_text2 = R.style.spooky_text2;
    public static final int outer_shadow = R.style.outer_shadow;
}
