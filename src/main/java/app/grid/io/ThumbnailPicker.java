/*
 * Fills a container with one square thumbnail per drawable resource and reports taps to a listener
 * by position.
 */
package app.grid.io;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.km.photogridbuilder.R;

import java.util.ArrayList;

public class ThumbnailPicker {
	public static ArrayList<ImageView> thumbnails = new ArrayList<ImageView>();

	/**
	 * Clears earlier thumbnails first. Each view's id is its array index, so a tap on the third
	 * image passes 2 to onThumbnailClick. Views are sized from the texture_view_size dimension,
	 * with 5-pixel margins.
	 */
	public static void populateLayout(final Context context, LinearLayout containerLayout,
									  final ThumbnailClickListener listener, int resourcesArr[]) {
		final int size = (int) context.getResources().getDimension(R.dimen.texture_view_size);
		if (containerLayout != null)
			containerLayout.removeAllViewsInLayout();
		for (int i = 0; i < resourcesArr.length; i++) {
			ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(5, 5, 5, 5);
			final ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(params);
			imageView.setImageResource(resourcesArr[i]);
			imageView.setId(i);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onThumbnailClick(imageView.getId());
				}
			});
			containerLayout.addView(imageView);
		}
	}

}
