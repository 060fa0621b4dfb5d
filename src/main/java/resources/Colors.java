/*
 * Aliases two colour resource ids; they are ids to resolve, not colour values.
 */
package resources;

import com.km.photogridbuilder.R;

/** Colours of the library picker. */
public final class Colors {
    public static final int transparent = R.color.transparent;
    public static final int black_color = R.color.black_color;
}
