/*
 * Static getters and setters over one private SharedPreferences file, which prefs() opens again on
 * each call. Each value has its own key and a default that is returned while the key is unset: red
 * brush, white shader, black text colour, launch count 0, and false for both switches. Setters use
 * apply(), which updates memory at once and writes to disk in the background, so a getter called
 * right after a setter sees the new value. Several methods are aliases over one key and always
 * read or write the same value.
 */
package app.grid.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The app's stored settings: the brush colour of the drawing tools, the text-art shader and shadow
 * colours, the home screen's launch count, and two switches (use the device's own photo picker
 * rather than Google Photos; show the save progress as an overlay rather than a dialog).
 */
public class ColorPrefs {

	private static final String PREFS = "color_prefs";
	private static final String BRUSH_COLOR = "brush_color";
	private static final String SHADER_COLOR = "shader_color";
	private static final String TEXT_COLOR = "text_color";
	private static final String LAUNCH_COUNT = "launch_count";
	private static final String DEFAULT_PICKER = "default_picker";
	private static final String OVERLAY = "save_overlay";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static int getColor(Context context) {
		return prefs(context).getInt(BRUSH_COLOR, Color.RED);
	}

	/**
	 * setBrushColor and saveColor both route here, so all three setters change the one brush
	 * colour key.
	 */
	public static void setColor(Context context, int color) {
		prefs(context).edit().putInt(BRUSH_COLOR, color).apply();
	}

	public static int getBrushColor(Context context) {
		return getColor(context);
	}

	public static void setBrushColor(Context context, int color) {
		setColor(context, color);
	}

	public static void saveColor(Context context, int color) {
		setColor(context, color);
	}

	public static int getShaderColor(Context context) {
		return prefs(context).getInt(SHADER_COLOR, Color.WHITE);
	}

	public static void setShaderColor(Context context, int color) {
		prefs(context).edit().putInt(SHADER_COLOR, color).apply();
	}

	public static int getTextColor(Context context) {
		return prefs(context).getInt(TEXT_COLOR, Color.BLACK);
	}

	public static void setTextColor(Context context, int color) {
		prefs(context).edit().putInt(TEXT_COLOR, color).apply();
	}

	/**
	 * There is no increment method; a caller adds to the value read here and passes the sum to
	 * setLaunchCount.
	 */
	public static int getLaunchCount(Context context) {
		return prefs(context).getInt(LAUNCH_COUNT, 0);
	}

	public static void setLaunchCount(Context context, int count) {
		prefs(context).edit().putInt(LAUNCH_COUNT, count).apply();
	}

	/** True when photos are to be picked with the device's own picker, not Google Photos. */
	public static boolean isPhotosPickerDisabled(Context context) {
		return prefs(context).getBoolean(DEFAULT_PICKER, false);
	}

	/**
	 * useDefaultGallery, isPickerDisabled and isDefaultPickerPreferred all return the same stored
	 * flag as isPhotosPickerDisabled.
	 */
	public static boolean useDefaultGallery(Context context) {
		return isPhotosPickerDisabled(context);
	}

	public static boolean isPickerDisabled(Context context) {
		return isPhotosPickerDisabled(context);
	}

	public static boolean isDefaultPickerPreferred(Context context) {
		return isPhotosPickerDisabled(context);
	}

	/**
	 * False, the default, means the dialog form is used.
	 */
	public static boolean isOverlayEnabled(Context context) {
		return prefs(context).getBoolean(OVERLAY, false);
	}
}
