/*
 * Aliases the picker's layout names to the app's layouts. Four of them point at layouts with other
 * names: gallery, activity_bg, flickrgrid and flickrrow.
 */
package resources;

import com.km.photogridbuilder.R;

/** Layouts of the library picker; its tab pages are the ones the picker screen MainActivityTab uses. */
public final class Layouts {
    public static final int gallery_lib_activity_gallery_tab = R.layout.gallery_lib_activity_gallery_tab;
    public static final int gallery_lib_singleselection_gallery = R.layout.gallery;
    public static final int gallery_lib_activity_topbackground = R.layout.activity_bg;
    public static final int gallery_lib_flickrgrid = R.layout.flickrgrid;
    public static final int gallery_lib_flickrrow = R.layout.flickrrow;
}
