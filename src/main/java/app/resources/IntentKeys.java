/*
 * Holds the intent extra key strings of the text-art screen. In the first group, each constant's
 * value is its own name, and these are the keys the screen reads. In the second group, each
 * constant takes its value from a first-group constant, so putExtra under KEY_BACK_ICON and a read
 * under BACK_BUTTON_DRAWABLE use the same key. The last group has strings of its own, so extras
 * put under them match no first-group key. Keys match by string value, so changing a first-group
 * value changes every alias that points to it.
 */
package app.resources;

/**
 * Extra keys of the text-art screen (TextArtLibActivity). The editors that open it name the same
 * extras differently; each of their names has the string of the key the screen reads for that
 * meaning, so a value put under one name is read under the other.
 */
public final class IntentKeys {

    // Read by TextArtLibActivity.
    public static final String LANDSCAPE = "LANDSCAPE";
    public static final String HIDE_INPUT = "HIDE_INPUT";
    public static final String HAS_SOURCE_TEXT = "HAS_SOURCE_TEXT";
    public static final String LIST_ITEM_SELECTED = "LIST_ITEM_SELECTED";
    public static final String INITIAL_TEXT = "INITIAL_TEXT";
    /**
     * Three sender names resolve here (TEXTURE_INDEX, TEXTURE_RES, KEY_TEXTURE_ID), so the screen
     * reads the same extra whichever one an editor uses.
     */
    public static final String BACKGROUND_IMAGE_ID = "BACKGROUND_IMAGE_ID";
    /**
     * SELECTED_TAB_BACKGROUND and SUB_TAB_SELECTED_BACKGROUND each collect four sender names;
     * KEY_TAB_BG_LEFT resolves to the first and KEY_TAB_BG_RIGHT to the second.
     */
    public static final String SELECTED_TAB_BACKGROUND = "SELECTED_TAB_BACKGROUND";
    public static final String SELECTED_TAB_COLOR = "SELECTED_TAB_COLOR";
    public static final String BOTTOM_ICON_BACKGROUND = "BOTTOM_ICON_BACKGROUND";
    public static final String BOTTOM_ICON_COLOR = "BOTTOM_ICON_COLOR";
    public static final String SUB_TAB_SELECTED_BACKGROUND = "SUB_TAB_SELECTED_BACKGROUND";
    /**
     * The back and save drawables each have two sender names; DONE_BUTTON and KEY_DONE_ICON both
     * resolve to SAVE_BUTTON_DRAWABLE.
     */
    public static final String BACK_BUTTON_DRAWABLE = "BACK_BUTTON_DRAWABLE";
    public static final String SAVE_BUTTON_DRAWABLE = "SAVE_BUTTON_DRAWABLE";
    public static final String TICKMARK_DRAWABLE = "TICKMARK_DRAWABLE";
    public static final String LIST_NORMAL_BACKGROUND = "LIST_NORMAL_BACKGROUND";
    public static final String LIST_NORMAL_COLOR = "LIST_NORMAL_COLOR";
    public static final String LIST_SELECTED_BACKGROUND = "LIST_SELECTED_BACKGROUND";
    public static final String LIST_SELECTED_COLOR = "LIST_SELECTED_COLOR";
    public static final String INPUT_FIELD_COLOR = "INPUT_FIELD_COLOR";
    public static final String INPUT_FIELD_BACKGROUND = "INPUT_FIELD_BACKGROUND";
    /**
     * TITLE_LAYOUT_BACKGROUND receives three aliases, KEY_SEARCH_BAR_BG among them, so a value
     * sent under that name is read as the title layout background.
     */
    public static final String TITLE_LAYOUT_COLOR = "TITLE_LAYOUT_COLOR";
    public static final String TITLE_LAYOUT_BACKGROUND = "TITLE_LAYOUT_BACKGROUND";
    public static final String FONT_SIZE_LAYOUT_COLOR = "FONT_SIZE_LAYOUT_COLOR";
    public static final String FONT_SIZE_LAYOUT_BACKGROUND = "FONT_SIZE_LAYOUT_BACKGROUND";
    public static final String PHOTO_BACKGROUND_COLOR = "PHOTO_BACKGROUND_COLOR";
    public static final String TEXT_COLOR = "TEXT_COLOR";
    /**
     * SEEKBAR_PROGRESS is the target of SEEKBAR_BACKGROUND, KEY_SEEKBAR_BG and
     * KEY_SEEKBAR_BACKGROUND, so values sent under any of those names are read under this key.
     */
    public static final String SEEKBAR_THUMB = "SEEKBAR_THUMB";
    public static final String SEEKBAR_PROGRESS = "SEEKBAR_PROGRESS";
    public static final String MAIN_LAYOUT_BACKGROUND = "MAIN_LAYOUT_BACKGROUND";

    // The senders' names (StickerActivityFreeCollage, PIPBlurActivity, FreeGridsActivity,
    // GridCollageStickerFacebookActivity), by meaning.
    public static final String BACK_BUTTON = BACK_BUTTON_DRAWABLE;
    /**
     * These aliases take their values from the constants above rather than from repeated literals,
     * so they cannot drift apart. Two aliases with the same target, such as BACK_BUTTON and
     * KEY_BACK_ICON, are one key, and a sender that puts both keeps only the later value.
     */
    public static final String KEY_BACK_ICON = BACK_BUTTON_DRAWABLE;
    public static final String DONE_BUTTON = SAVE_BUTTON_DRAWABLE;
    public static final String KEY_DONE_ICON = SAVE_BUTTON_DRAWABLE;
    public static final String TOP_BAR = TITLE_LAYOUT_BACKGROUND;
    public static final String KEY_SEARCH_BAR_BG = TITLE_LAYOUT_BACKGROUND;
    public static final String KEY_TOP_BAR = TITLE_LAYOUT_BACKGROUND;
    public static final String FONT_SIZE_BACKGROUND = FONT_SIZE_LAYOUT_BACKGROUND;
    public static final String KEY_FONT_SIZE_BG = FONT_SIZE_LAYOUT_BACKGROUND;
    public static final String KEY_FONT_SIZE_BACKGROUND = FONT_SIZE_LAYOUT_BACKGROUND;
    public static final String KEY_SEEKBAR_THUMB = SEEKBAR_THUMB;
    public static final String SEEKBAR_BACKGROUND = SEEKBAR_PROGRESS;
    public static final String KEY_SEEKBAR_BG = SEEKBAR_PROGRESS;
    public static final String KEY_SEEKBAR_BACKGROUND = SEEKBAR_PROGRESS;
    public static final String KEY_INPUT_FIELD_BG = INPUT_FIELD_BACKGROUND;
    public static final String KEY_INPUT_FIELD_BACKGROUND = INPUT_FIELD_BACKGROUND;
    public static final String TAB_BACKGROUND_SELECTED = SELECTED_TAB_BACKGROUND;
    public static final String TAB_SELECTED_BACKGROUND = SELECTED_TAB_BACKGROUND;
    public static final String KEY_TAB_BG_LEFT = SELECTED_TAB_BACKGROUND;
    public static final String KEY_TAB_SELECTED_BACKGROUND = SELECTED_TAB_BACKGROUND;
    public static final String TAB_BACKGROUND_SELECTED_ALT = SUB_TAB_SELECTED_BACKGROUND;
    public static final String TAB_HIGHLIGHT_BACKGROUND = SUB_TAB_SELECTED_BACKGROUND;
    public static final String KEY_TAB_BG_RIGHT = SUB_TAB_SELECTED_BACKGROUND;
    public static final String KEY_TAB_BACKGROUND = SUB_TAB_SELECTED_BACKGROUND;
    /**
     * Three names for one key: if an editor puts TEXTURE_INDEX and then KEY_TEXTURE_ID, the Intent
     * holds only the second value.
     */
    public static final String TEXTURE_INDEX = BACKGROUND_IMAGE_ID;
    public static final String TEXTURE_RES = BACKGROUND_IMAGE_ID;
    public static final String KEY_TEXTURE_ID = BACKGROUND_IMAGE_ID;

    // Sent by the editors with no key of the screen that means the same; the screen ignores them.
    public static final String SHOW_FONT_TAB = "SHOW_FONT_TAB";
    /**
     * None of these strings equals a first-group key; changing one of them to such a key would
     * make the screen start reading that extra.
     */
    public static final String SHOW_BACKGROUND = "SHOW_BACKGROUND";
    public static final String KEY_SHOW_KEYBOARD = "KEY_SHOW_KEYBOARD";
    public static final String KEY_START_FLAG = "KEY_START_FLAG";
    public static final String SHOW_SHADER_TAB = "SHOW_SHADER_TAB";
    public static final String SHOW_ADS = "SHOW_ADS";
    public static final String KEY_SHOW_PREVIEW = "KEY_SHOW_PREVIEW";
    public static final String KEY_TAB_FLAG = "KEY_TAB_FLAG";
    public static final String SHOW_HOT_METAL_TAB = "SHOW_HOT_METAL_TAB";
    public static final String SHOW_SHADOW = "SHOW_SHADOW";
    public static final String KEY_ENABLE_SHADOW = "KEY_ENABLE_SHADOW";
    public static final String KEY_TEXTURE_FLAG = "KEY_TEXTURE_FLAG";
}
