package flickr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.km.photogridbuilder.R;

import java.util.ArrayList;

import h9.c_2;
import h9.d_2;

/**
 * The grid of web search results: one row layout per photo, its thumbnail loaded from the web.
 * A null list (a result that could not be read) shows as empty.
 */
public class FlickrGridAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int rowLayout;
    private final ArrayList<FlickrPhoto> photos;
    private final c_2 options = new c_2.a_2().C(android.R.drawable.ic_menu_gallery)
            .A(android.R.drawable.ic_menu_report_image).x(true).t();

    public FlickrGridAdapter(Context context, int rowLayout, ArrayList<FlickrPhoto> photos) {
        inflater = LayoutInflater.from(context);
        this.rowLayout = rowLayout;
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
        if (convertView == null) {
            convertView = inflater.inflate(rowLayout, parent, false);
        }
        ImageView thumb = (ImageView) convertView.findViewById(R.id.imageWebPhoto);
        thumb.setContentDescription(photos.get(position).getTitle());
        d_2.k().g(photos.get(position).getThumbUrl(), thumb, options);
        return convertView;
    }
}
