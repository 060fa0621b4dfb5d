package effects;

import imagefilters.BitmapFilters;

/** The filter functions under the name the cover editor's filter tables hold (see {@link BitmapFilters}). */
public class FilterProcessor extends BitmapFilters {
}
