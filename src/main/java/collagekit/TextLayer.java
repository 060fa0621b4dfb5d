/*
 * Returns the given list itself as the ranking, neither copied nor reordered; the context is not
 * kept.
 */
package collagekit;

import android.content.Context;

import java.util.List;

/**
 * Chooses the photos an auto collage is made of, best first. The photos come newest first
 * already, and all of them are kept in that order.
 */
public class TextLayer {

	public TextLayer(Context context) {
	}

	public List<String> rank(List<String> images) {
		return images;
	}
}
