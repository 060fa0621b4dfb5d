/*
 * Only fixes the item type of ImageListAdapter to String paths; all listing and drawing come from
 * that base class.
 */
package imagegrid;

import android.content.Context;

import adapters.ImageListAdapter;

import java.util.ArrayList;

/** The image list adapter over bare file paths: a grid of thumbnails without labels. */
public class ImageGridAdapter extends ImageListAdapter<String> {

	public ImageGridAdapter(Context context, int itemLayout, ArrayList<String> paths) {
		super(context, itemLayout, paths);
	}
}
