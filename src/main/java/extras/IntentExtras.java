/*
 * Holds the key strings a caller puts on the Intent that opens the library picker; each value
 * equals its constant's name, so a literal with the same text matches.
 */
package extras;

/** Extra keys that the library picker (GalleryTabActivity) reads. */
public final class IntentExtras {
    public static final String LANDSCAPE = "LANDSCAPE";
    public static final String TITLE = "TITLE";
    public static final String SHOW_WEB_SEARCH_TAB = "SHOW_WEB_SEARCH_TAB";
    public static final String SHOW_TOP_BACKGROUND_TAB = "SHOW_TOP_BACKGROUND_TAB";
    public static final String SEARCH_BUTTON_ICON = "SEARCH_BUTTON_ICON";
    public static final String SELECTED_TAB_BACKGROUND = "SELECTED_TAB_BACKGROUND";
    public static final String TOP_BACKGROUND = "TOP_BACKGROUND";
    public static final String SELECTED_TOP_BACKGROUND = "SELECTED_TOP_BACKGROUND";
}
