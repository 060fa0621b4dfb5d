/*
 * Puts a two-column grid inside the host layout and fills it per category. selectCategory swaps in
 * a new adapter over that category's drawable ids. A tap decodes the tapped drawable, saves it as
 * a PNG under the app's external backgrounds folder and passes the file's path to the listener. A
 * category must be chosen before any tap, since onItemClick reads category and images. An unknown
 * category gives an empty grid.
 */
package imagepicker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.km.photogridbuilder.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import listeners.ImageResultListener;

/**
 * The preset backgrounds tab: shows the bundled images of one category in a grid inside the host
 * layout; a tap writes the image to a file and reports its path to the listener.
 */
public class BackgroundController implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final ImageResultListener listener;
    private final GridView grid;
    /**
     * Null until a category is chosen; it names the saved file.
     */
    private String category;
    /**
     * Drawable ids of the current category, indexed by grid position.
     */
    private int[] images = {};

    public BackgroundController(Activity activity, RelativeLayout host, ImageResultListener listener) {
        this.activity = activity;
        this.listener = listener;
        grid = new GridView(activity);
        grid.setNumColumns(2);
        grid.setOnItemClickListener(this);
        host.addView(grid, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Fixed map from category key to its two bundled backgrounds. Any other key, including one
     * cased differently, gives an empty array.
     */
    private static int[] imagesOf(String category) {
        switch (category) {
        case "nature":
            return new int[] {R.drawable.bg_nature_1, R.drawable.bg_nature_2};
        case "forest":
            return new int[] {R.drawable.bg_forest_1, R.drawable.bg_forest_2};
        case "taj":
            return new int[] {R.drawable.bg_taj_1, R.drawable.bg_taj_2};
        case "waterfall":
            return new int[] {R.drawable.bg_waterfall_1, R.drawable.bg_waterfall_2};
        default:
            return new int[] {};
        }
    }

    public void selectCategory(String category) {
        this.category = category;
        images = imagesOf(category);
        // The adapter gets resource 0 and no items, and getCount and getView read images directly,
        // so its own item list stays empty.
        grid.setAdapter(new ArrayAdapter<Integer>(activity, 0) {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled cell when there is one. Every cell is a plain ImageView, so
                // the cast holds.
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(activity);
                // Each cell spans the column width at the fixed preset height and is cropped to
                // fill it.
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        activity.getResources().getDimensionPixelSize(R.dimen.preset_background_height)));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageResource(images[position]);
                return view;
            }
        });
    }

    /**
     * Does exactly what selectCategory does.
     */
    public void showCategory(String category) {
        selectCategory(category);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: category taj, second cell, gives taj_2.png. A repeated tap rewrites the same
        // file.
        File file = new File(activity.getExternalFilesDir("backgrounds"), category + "_" + (position + 1) + ".png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), images[position]);
        // PNG ignores the quality argument, and try-with-resources closes the stream on both
        // paths.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write failure the listener is not told, so the tap has no visible effect.
            return;
        }
        listener.onImageResult(file.getPath());
    }
}
