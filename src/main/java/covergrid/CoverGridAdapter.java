/*
 * Supplies one ImageView per cover layout thumbnail, sized to roughly half the screen width at a
 * fixed aspect ratio, and makes each thumbnail start the gallery with its own position.
 */
package covergrid;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.km.photogridbuilder.facebookcover.GalleryActivityLandscape;

/**
 * The cover chooser's thumbnails. Tapping one opens the in-app gallery in multi-pick mode, which
 * hands the picked photos and the tapped layout's position on to the cover editor.
 */
public class CoverGridAdapter extends BaseAdapter {
	private final Context context;
	private final int[] thumbnailIds;

	public CoverGridAdapter(Context context, int[] thumbnailIds) {
		this.context = context;
		this.thumbnailIds = thumbnailIds;
	}

	@Override
	public int getCount() { return thumbnailIds.length; }

	@Override
	public Object getItem(int position) { return thumbnailIds[position]; }

	@Override
	public long getItemId(int position) { return position; }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled ImageView is reused; any other view is replaced by a new one.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		int size = context.getResources().getDisplayMetrics().widthPixels / 2 - 24;
		// The height keeps the 851:315 ratio, and multiplying before dividing keeps integer
		// precision: on a 1080 px wide screen the size is 516 and the height 191.
		imageView.setLayoutParams(new AbsListView.LayoutParams(size, size * 315 / 851));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(thumbnailIds[position]);
		// The listener is set on every bind, so a recycled view does not keep an earlier position.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, GalleryActivityLandscape.class)
						.putExtra("multi_selection", true).putExtra("position", position));
			}
		});
		return imageView;
	}
}
