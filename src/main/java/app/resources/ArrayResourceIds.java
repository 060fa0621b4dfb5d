/*
 * Copies five int values from R.array into public static final fields of one final class, so
 * callers can read them by these names without importing R.
 */
package app.resources;

import com.km.photogridbuilder.R;

public final class ArrayResourceIds {
    public static final int font_names = R.array.font_names;

    public static final int font_path = R.array.font_path;

    public static final int image_ids_candy = R.array.image_ids_candy;

    public static final int image_ids_hot_metal = R.array.image_ids_hot_metal;

    public static final int image_ids_text = R.array.image_ids_text;
}
