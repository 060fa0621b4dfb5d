/*
 * Reads and writes every value through one private SharedPreferences file, using asynchronous
 * apply for writes; per-collage values are keyed by the collage path after a prefix.
 */
package collagekit;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's small preferences: whether the rating prompt is on, when the auto-collage service
 * last made collages and from which source, and the photos and layout each saved collage used.
 */
public class RatingPrompt {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("rating_prompt", Context.MODE_PRIVATE);
	}

	public static boolean isEnabled(Context context) {
		// Off until setEnabled turns it on.
		return prefs(context).getBoolean("enabled", false);
	}

	public static void setEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean("enabled", enabled).apply();
	}

	public static SharedPreferences readSettings(Context context) {
		return prefs(context);
	}

	/** True when collages are to be made from the newest photos of each camera folder. */
	public static boolean shouldUseRecentSource(SharedPreferences settings) {
		return settings.getBoolean("recent_source", false);
	}

	/**
	 * Stores the time as given; nothing here reads it back.
	 */
	public static void markShown(Context context, long time) {
		prefs(context).edit().putLong("last_shown", time).apply();
	}

	public static void addToCreations(Context context, String collagePath, List<String> images) {
		// The photo list is stored as a JSON array string and replaces any list saved for the same
		// path.
		prefs(context).edit().putString("images_" + collagePath, new JSONArray(images).toString()).apply();
	}

	/** The photos the collage at collagePath was made of; null when it is not recorded. */
	public static ArrayList<String> getCollageImages(Context context, String collagePath) {
		String json = prefs(context).getString("images_" + collagePath, null);
		if (json == null) {
			return null;
		}
		ArrayList<String> images = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				images.add(array.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return images;
	}

	/**
	 * Shares its key with getCollageIndex, which reads this value back.
	 */
	public static void setCategory(Context context, String collagePath, int category) {
		prefs(context).edit().putInt("category_" + collagePath, category).apply();
	}

	public static int getCollageIndex(Context context, String collagePath) {
		// Returns 0 when no category was saved for the path.
		return prefs(context).getInt("category_" + collagePath, 0);
	}
}
