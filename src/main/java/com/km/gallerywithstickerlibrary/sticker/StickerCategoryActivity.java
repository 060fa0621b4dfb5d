/*
 * onCreate styles the bar from the intent extras and makes one tab per asset folder under ROOT.
 * showCategory fills the stickers array with the full asset paths of a folder, and the grid
 * adapter draws that array. chosen holds asset paths across category switches. onClickDone copies
 * those assets into private storage and returns the file paths.
 */
package com.km.gallerywithstickerlibrary.sticker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.photogridbuilder.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The sticker picker. Started for a result with the drawable ids "back_button", "done_button" and
 * "top_bar" for its bar; shows the sticker categories (folders of assets/stickers) and the
 * stickers of the chosen one. A tap chooses or unchooses a sticker; Done returns RESULT_OK with
 * "StickerpathList", the image files of the chosen stickers; Back returns nothing.
 */
public class StickerCategoryActivity extends Activity {

	/**
	 * Both the asset folder that holds the categories and the name of the output folder inside
	 * getFilesDir.
	 */
	private static final String ROOT = "stickers";

	/**
	 * Asset paths in the order they were picked. The list is kept when the category changes, so
	 * picks from several categories come back together.
	 */
	private final ArrayList<String> chosen = new ArrayList<String>();
	private String[] categories;
	/**
	 * Empty until a category is shown, so the grid starts with no cells.
	 */
	private String[] stickers = new String[0];
	private LinearLayout categoryBar;
	private GridView grid;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sticker_category);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.sticker_back)).setCompoundDrawablesWithIntrinsicBounds(
				intent.getIntExtra("back_button", 0), 0, 0, 0);
		((TextView) findViewById(R.id.sticker_done)).setCompoundDrawablesWithIntrinsicBounds(
				intent.getIntExtra("done_button", 0), 0, 0, 0);
		// A top_bar of 0 keeps the layout's own background. A 0 for back or done leaves that
		// button without a drawable.
		if (intent.getIntExtra("top_bar", 0) != 0) {
			findViewById(R.id.sticker_top_bar).setBackgroundResource(intent.getIntExtra("top_bar", 0));
		}
		title = (TextView) findViewById(R.id.sticker_title);
		categoryBar = (LinearLayout) findViewById(R.id.sticker_categories);
		grid = (GridView) findViewById(R.id.sticker_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String sticker = stickers[position];
				// remove returns true when the sticker was already chosen, so a tap toggles it.
				if (!chosen.remove(sticker)) {
					chosen.add(sticker);
				}
				// With three stickers chosen, the title shows the count string with 3.
				title.setText(chosen.isEmpty() ? getString(R.string.sticker_screen_title)
						: getString(R.string.sticker_count, chosen.size()));
				adapter.notifyDataSetChanged();
			}
		});
		categories = list(ROOT);
		for (int i = 0; i < categories.length; i++) {
			TextView tab = new TextView(this);
			tab.setText(categories[i]);
			tab.setTextColor(0xFFFFFFFF);
			tab.setGravity(android.view.Gravity.CENTER);
			tab.setPadding(32, 0, 32, 0);
			final int index = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCategory(index);
				}
			});
			categoryBar.addView(tab, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// With no asset categories, no tab is highlighted and the grid stays empty.
		if (categories.length > 0) {
			showCategory(0);
		}
	}

	private void showCategory(int index) {
		// Only the tapped tab gets the selected colour.
		for (int i = 0; i < categoryBar.getChildCount(); i++) {
			categoryBar.getChildAt(i).setBackgroundResource(i == index
					? R.color.sticker_category_selected : R.color.sticker_category_normal);
		}
		stickers = list(ROOT + "/" + categories[index]);
		for (int i = 0; i < stickers.length; i++) {
			// Turns "cat.png" in folder "animals" into "stickers/animals/cat.png", which is the
			// key for chosen and for getAssets().open.
			stickers[i] = ROOT + "/" + categories[index] + "/" + stickers[i];
		}
		adapter.notifyDataSetChanged();
	}

	/** The names in an assets folder, sorted (some hosts list the files of subfolders too). */
	private String[] list(String dir) {
		TreeSet<String> names = new TreeSet<String>();
		try {
			for (String name : getAssets().list(dir)) {
				// Keeps only the first path segment: "cat.png" stays, "sub/cat.png" becomes "sub".
				// The TreeSet removes duplicates and sorts. On an error the result is empty or
				// partial.
				names.add(name.split("/")[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return names.toArray(new String[0]);
	}

	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return stickers.length;
		}

		@Override
		public Object getItem(int position) {
			return stickers[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled cell when there is one, and builds a new one otherwise.
			ImageView view = (ImageView) convertView;
			if (view == null) {
				view = new ImageView(StickerCategoryActivity.this);
				view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						(int) (110 * getResources().getDisplayMetrics().density)));
				view.setScaleType(ImageView.ScaleType.FIT_CENTER);
				view.setPadding(12, 12, 12, 12);
			}
			// Decodes the asset again on every getView call; if opening or decoding fails, the
			// cell is left blank.
			try (InputStream in = getAssets().open(stickers[position])) {
				view.setImageBitmap(BitmapFactory.decodeStream(in));
			} catch (Exception e) {
				view.setImageDrawable(null);
			}
			// The background marks the cells that are chosen.
			view.setBackgroundResource(chosen.contains(stickers[position])
					? R.color.sticker_cell_selected : R.color.sticker_cell_normal);
			return view;
		}
	};

	public void onClickBack(View view) {
		finish();
	}

	/** Copies each chosen sticker to a file of its own and returns their paths. */
	public void onClickDone(View view) {
		ArrayList<String> paths = new ArrayList<String>();
		File dir = new File(getFilesDir(), ROOT);
		dir.mkdirs();
		for (String sticker : chosen) {
			// Strips "stickers/" and turns slashes into underscores, so "stickers/animals/cat.png"
			// becomes "animals_cat.png". Same-named files in different categories therefore do not
			// collide, and an existing file of that name is overwritten.
			File file = new File(dir, sticker.substring(ROOT.length() + 1).replace('/', '_'));
			try (InputStream in = getAssets().open(sticker); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				// read returns -1 at the end of the stream, so the loop copies until nothing is
				// left.
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				// A path is added only after its copy succeeds; failed copies are left out and the
				// result is still OK.
				paths.add(file.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// If nothing was chosen, the list is empty.
		setResult(RESULT_OK, new Intent().putStringArrayListExtra("StickerpathList", paths));
		finish();
	}
}
