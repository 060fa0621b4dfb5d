/*
 * Re-exports the string ids the text-art screen reads. The soft_shadow through outer_shadow
 * entries share names with StyleIds, but they are spelled glowing_text_1 and spooky_text_1 here
 * against glowing_text1 and spooky_text1 there.
 */
package app.resources;

import com.km.photogridbuilder.R;

/** The strings that the text-art screen reads, under their R names. */
public final class StringIds {
    public static final int app_name = R.string.app_name;
    public static final int soft_shadow = R.string.soft_shadow;
    public static final int soft_shadow_below = R.string.soft_shadow_below;
    public static final int glowing_text_1 = R.string.glowing_text_1;
    public static final int glowing_text_2 = R.string.glowing_text_2;
    public static final int spooky_text_1 = R.string.spooky_text_1;
    public static final int spooky_text_2 = R.string.spooky_text_2;
    public static final int outer_shadow = R.string.outer_shadow;
    public static final int pick_a_color = R.string.pick_a_color;
    /**
     * Each constant keeps its R spelling exactly, because it must name an existing R.string field
     * for the class to compile.
     */
    public static final int text_dummy = R.string.text_dummy;
    public static final int msg_enter_some_txt = R.string.msg_enter_some_txt;
    public static final int msg_low_memory_on_TextArtActivity = R.string.msg_low_memory_on_TextArtActivity;
}
