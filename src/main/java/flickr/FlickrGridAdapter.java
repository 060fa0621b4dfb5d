/*
 * Binds a list of FlickrPhoto results to grid cells. Each cell is inflated from the given row
 * layout, which must contain an ImageView with the id imageWebPhoto. The cell's thumbnail URL is
 * handed to Universal Image Loader with shared display options.
 */
package flickr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.km.photogridbuilder.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The grid of web search results: one row layout per photo, its thumbnail loaded from the web.
 * A null list (a result that could not be read) shows as empty.
 */
public class FlickrGridAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int rowLayout;
    private final ArrayList<FlickrPhoto> photos;
    /**
     * Shows a gallery icon while loading and a report icon on failure, and keeps loaded thumbnails
     * in memory.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(android.R.drawable.ic_menu_gallery)
            .showImageOnFail(android.R.drawable.ic_menu_report_image).cacheInMemory(true).build();

    public FlickrGridAdapter(Context context, int rowLayout, ArrayList<FlickrPhoto> photos) {
        inflater = LayoutInflater.from(context);
        this.rowLayout = rowLayout;
        // Swapping null for an empty list lets every other method use photos without checks.
        this.photos = photos == null ? new ArrayList<FlickrPhoto>() : photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public FlickrPhoto getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new cells are inflated; recycled cells keep the layout they already have.
        if (convertView == null) {
            convertView = inflater.inflate(rowLayout, parent, false);
        }
        ImageView thumb = (ImageView) convertView.findViewById(R.id.imageWebPhoto);
        // The photo's title serves as the thumbnail's accessibility description.
        thumb.setContentDescription(photos.get(position).getTitle());
        ImageLoader.getInstance().displayImage(photos.get(position).getThumbUrl(), thumb, options);
        return convertView;
    }
}
