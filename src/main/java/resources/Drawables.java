/*
 * Maps the picker's gallery_lib_ names onto the app's drawable ids, so the picker uses the app's
 * search button, tab and top-bar images. Each constant is a resource id, not a drawable.
 */
package resources;

import com.km.photogridbuilder.R;

/** Default drawables of the library picker (its caller may pass others as extras). */
public final class Drawables {
    public static final int gallery_lib_selector_btn_search = R.drawable.btn_search;
    public static final int gallery_lib_tab_selected = R.drawable.tab_selectbackground_selected;
    public static final int gallery_lib_bg_topbackground = R.drawable.bg_topbackground;
    public static final int gallery_lib_top_background_selected = R.drawable.bg_subtabs;
}
