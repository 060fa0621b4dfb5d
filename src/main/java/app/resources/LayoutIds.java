/*
 * Re-exports three layout resource ids so the text-art code can reference them through this class
 * instead of R.
 */
package app.resources;

import com.km.photogridbuilder.R;

/** The layouts of the text-art screen, under their R names. */
public final class LayoutIds {
    public static final int lib_activity_text_art = R.layout.lib_activity_text_art;
    public static final int lib_page = R.layout.lib_page;
    public static final int lib_spinner_row = R.layout.lib_spinner_row;
}
