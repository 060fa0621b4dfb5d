/*
 * Re-exports R.id values from the text-art screen's layouts, so that code reads view ids from this
 * class. Each field holds the id of the same name, and the class compiles only while every one of
 * those ids exists in the app's resources.
 */
package app.resources;

import com.km.photogridbuilder.R;

/** The view ids of the text-art screen's layouts, under their R names. */
public final class ViewIds {
    /**
     * Fields are sorted alphabetically by their R names and keep R's mixed casing, such as
     * seekBartxtsize and lib_btn_back, so a lookup by R name finds the field directly.
     */
    public static final int btnColor = R.id.btnColor;
    public static final int btnFonts = R.id.btnFonts;
    public static final int btnFormat = R.id.btnFormat;
    public static final int btnShader = R.id.btnShader;
    public static final int btnStyle = R.id.btnStyle;
    public static final int candyTab = R.id.candyTab;
    public static final int container = R.id.container;
    public static final int curve = R.id.curve;
    public static final int editText = R.id.editText;
    public static final int fontcheckbox = R.id.fontcheckbox;
    public static final int gridShader = R.id.gridShader;
    public static final int gridview_color = R.id.gridview_color;
    public static final int hotMetalTab = R.id.hotMetalTab;
    public static final int imageview_photo = R.id.imageview_photo;
    public static final int layout_format = R.id.layout_format;
    public static final int layout_title = R.id.layout_title;
    public static final int lib_btn_back = R.id.lib_btn_back;
    public static final int lib_btn_save = R.id.lib_btn_save;
    public static final int linearLayout_color = R.id.linearLayout_color;
    public static final int linearLayout_style = R.id.linearLayout_style;
    public static final int listView_style = R.id.listView_style;
    public static final int lstFonts = R.id.lstFonts;
    public static final int seekBartxtsize = R.id.seekBartxtsize;
    public static final int seekbar_curve = R.id.seekbar_curve;
    public static final int seekbar_distance_x = R.id.seekbar_distance_x;
    public static final int seekbar_distance_y = R.id.seekbar_distance_y;
    public static final int seekbar_radius = R.id.seekbar_radius;
    public static final int seekbar_spacing = R.id.seekbar_spacing;
    public static final int tabhost = R.id.tabhost;
    public static final int textTab = R.id.textTab;
    public static final int textViewFont = R.id.textViewFont;
    public static final int text_art_layout_main = R.id.text_art_layout_main;
    public static final int text_art_lib_layout_font_size = R.id.text_art_lib_layout_font_size;
    public static final int txtPreview = R.id.txtPreview;
}
