/*
 * Supplies a grid with one ImageView per entry of an array of drawable ids. getView inflates
 * itemLayout only when no recycled view is passed in, then sets padding and image every time, so a
 * reused cell never keeps another position's icon.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One template icon per grid cell. itemLayout's root is the ImageView; padding is its inset in dp.
 */
public class FrameAdapter extends BaseAdapter {
    private final Context context;
    private final Integer[] icons;
    private final int padding;
    private final int itemLayout;

    public FrameAdapter(Context context, Integer[] icons, int padding, int itemLayout) {
        this.context = context;
        this.icons = icons;
        // The padding argument is converted once from dp to pixels with the display density; 4 dp
        // at density 2.0 gives 8 px, and the int cast drops any fraction.
        this.padding = (int) (padding * context.getResources().getDisplayMetrics().density);
        this.itemLayout = itemLayout;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        return icons[position];
    }

    @Override
    public long getItemId(int position) {
        // The drawable id itself serves as the item id, so two equal ids in the array give two
        // items with the same id.
        return icons[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemLayout, parent, false));
        view.setPadding(padding, padding, padding, padding);
        view.setImageResource(icons[position]);
        return view;
    }
}
