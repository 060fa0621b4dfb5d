/*
 * Re-exports the primary colour resource id for the text-art code.
 */
package app.resources;

import com.km.photogridbuilder.R;

/** The colour resources that the text-art screen reads, under their R names. */
public final class ColorIds {
    public static final int colorPrimary = R.color.colorPrimary;
}
