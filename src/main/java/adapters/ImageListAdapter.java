/*
 * Binds each list item to a grid cell. The view is recycled or inflated from itemLayout, and the
 * item's toString() is the image path unless the item is a StringPair. BitmapCache.loadInto then
 * decodes a thumbnail off the main thread, sized to a third of the screen width.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.photogridbuilder.R;

import java.util.ArrayList;

import app.collage.StringPair;
import cache.BitmapCache;

/**
 * Grid items of saved images: each pair's second value (a file path) is shown as a thumbnail,
 * loaded in the background through BitmapCache, and its first value (the date) as the label.
 * Items that are bare paths are shown without a label.
 */
public class ImageListAdapter<T> extends ArrayAdapter<T> {

	private final int itemLayout;
	private final int thumbSize;

	/**
	 * thumbSize is fixed when the adapter is built, from the width in the orientation at that
	 * time; a 1080 px wide screen gives 360 px, and a later rotation does not change it for this
	 * instance.
	 */
	public ImageListAdapter(Context context, int itemLayout, ArrayList<T> items) {
		super(context, itemLayout, items);
		this.itemLayout = itemLayout;
		// Three columns across the screen.
		this.thumbSize = context.getResources().getDisplayMetrics().widthPixels / 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(itemLayout, parent, false);
		T item = getItem(position);
		// The item must not be null, because toString() is called before the type check; for a
		// StringPair this value is then replaced by its second.
		String path = item.toString();
		if (item instanceof StringPair) {
			((TextView) view.findViewById(R.id.row_grid_date)).setText(((StringPair) item).getFirst());
			path = ((StringPair) item).getSecond();
		}
		// loadInto tags the ImageView with the path, so a recycled view that is rebound before an
		// older decode finishes shows only the newest path's bitmap.
		BitmapCache.getInstance().loadInto(path,
				(ImageView) view.findViewById(R.id.row_grid_image), thumbSize);
		return view;
	}
}
