/*
 * Re-exports the color_view_size dimension id for the text-art code.
 */
package app.resources;

import com.km.photogridbuilder.R;

/** The dimension resources that the text-art screen reads, under their R names. */
public final class DimenIds {
    public static final int color_view_size = R.dimen.color_view_size;
}
