/*
 * Builds an album list from the device's MediaStore image table, with one entry per distinct
 * bucket name, and shows the chosen album's images in a grid. Construction loads the albums, opens
 * a default album, and then wires the listeners. Tapping an album reloads the grid from that
 * bucket. Tapping a grid cell either appends the path to the picked-images list and reports the
 * new count (pick mode), or hands the single path to the host. The inner adapters read the
 * controller's fields directly, such as imagePaths, selectionLimit and loadImages, so changing one
 * of those fields changes what they draw.
 */
package app.gallery;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.km.photogridbuilder.R;
import com.km.photogridbuilder.facebookcover.GridCollageStickerFacebookActivity;
import com.km.phototimes.view.FilmStripActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import listeners.ImageResultListener;

/**
 * Drives the album list, the image grid for the chosen album, and the list of picked images. Picks
 * are reported to a Host: the context itself (GalleryActivityLandscape), or an ImageResultListener
 * for the single-pick tab of the library pickers, whose layout holds hidden strip and Done views.
 */
public class GalleryController
	implements View.OnClickListener
{

	protected ImageLoader imageLoader;
	private GridView imageGridView;
	private ListView albumListView;
	private Host host;
	private ImageGridAdapter imageAdapter;
	/**
	 * When false, AlbumAdapter skips loading thumbnails for recycled rows. An album tap sets it
	 * false; any scroll-state change, or a newly inflated row, sets it back to true.
	 */
	boolean loadImages;
	/**
	 * Paths of the current album's non-empty files, newest first. loadAlbumImages replaces the
	 * list, and both the grid adapter and the grid click listener read it.
	 */
	private ArrayList imagePaths;
	/**
	 * One Album per distinct bucket display name, sorted by name, so an index here matches a row
	 * position in the album list.
	 */
	private ArrayList albums;
	/**
	 * Set true at the start of loadAlbums; album taps are ignored until then.
	 */
	private boolean albumsLoaded;
	private ImageView doneButton;
	private LinearLayout bottomLayout;
	/**
	 * Only reset touches this list; picks are held in selectedAdapter.images.
	 */
	private ArrayList selectedPaths;
	private TextView emptyView;
	private DisplayImageOptions displayOptions;
	private ListView selectedListView;
	/**
	 * Maximum number of picks that SelectedImagesAdapter.addImage accepts. It also chooses Done's
	 * target: a value above 5 opens the film strip screen, anything else opens the cover editor.
	 */
	private int selectionLimit;
	/**
	 * Picks needed before Done opens anything. It starts at 3 and only setSelectionLimit changes
	 * it.
	 */
	private int minSelection;
	private int selectedIndex;
	private AlbumAdapter albumAdapter;
	private SelectedImagesAdapter selectedAdapter;
	private LinearLayout mainLayout;
	/**
	 * Chooses what a grid tap does; false, the default, sends the path straight to
	 * host.finishWithPath.
	 */
	private boolean pickMode;
	private ListView containerView;
	private LinearLayout doneLayout;
	/**
	 * Sent as the "position" extra only when Done opens the cover editor.
	 */
	private int selectedPosition;

	/**
	 * Finds the album list, grid and empty label in linearLayout, the picked list and bottom strip
	 * in listView, and the Done image in linearLayout1. It then loads the albums before building
	 * the adapters, because AlbumAdapter wraps the list that loadAlbums creates.
	 */
	public GalleryController(final Context context, LinearLayout linearLayout,
			ListView listView, LinearLayout linearLayout1, int limit,
			boolean singlePhoto) {
		// Defaults of 5 and 3. selectionLimit is overwritten by limit a few lines below, while
		// minSelection stays 3.
		selectionLimit = 5;
		minSelection = 3;
		selectedPaths = new ArrayList();
		selectedIndex = -1;
		loadImages = true;
		selectionLimit = limit;
		mainLayout = linearLayout;
		containerView = listView;
		doneLayout = linearLayout1;
		// Host is null unless the context implements Host; the single-pick constructors overwrite
		// it right after this constructor returns.
		host = context instanceof Host ? (Host) context : null;
		imageLoader = ImageLoader.getInstance();
		albumListView = (ListView) linearLayout.findViewById(R.id.listViewImage);
		emptyView = (TextView) linearLayout.findViewById(R.id.textview_no_gallery_image);
		displayOptions = (new DisplayImageOptions.Builder())
				.showImageOnLoading(android.R.drawable.ic_menu_gallery)
				.showImageOnFail(android.R.drawable.ic_menu_gallery).cacheInMemory(true).build();
		selectedListView = (ListView) listView.findViewById(R.id.hListView1);
		selectedListView.setHeaderDividersEnabled(true);
		selectedListView.setFooterDividersEnabled(true);
		imageGridView = (GridView) linearLayout.findViewById(R.id.gridGallery);
		// singlePhoto narrows the grid to 3 columns; otherwise the layout's own column count
		// stays.
		if (singlePhoto) {
			imageGridView.setNumColumns(3);
		}
		bottomLayout = (LinearLayout) listView.findViewById(R.id.linearBottom);
		doneButton = (ImageView) linearLayout1.findViewById(R.id.imageDone1);
		// The view lookups above must come first, because this call, through selectDefaultAlbum,
		// already fills the grid and the empty label.
		loadAlbums();
		albumAdapter = new AlbumAdapter(linearLayout.getContext(), albums);
		selectedAdapter = new SelectedImagesAdapter(context, new ArrayList());
		selectedListView.setAdapter(selectedAdapter);
		doneButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				// Example: with minSelection 3 and two picks, a toast built from the two string
				// resources around the number 3 appears instead of an editor.
				if (selectedAdapter.images.size() >= minSelection) {
					Intent intent;
					// A limit of 6 or more opens the film strip; 5 or fewer opens the cover
					// editor, which alone also receives selectedPosition.
					if (selectionLimit > 5) {
						intent = new Intent(mainLayout.getContext(),
								FilmStripActivity.class);
					} else {
						intent = new Intent(mainLayout.getContext(),
								GridCollageStickerFacebookActivity.class);
						intent.putExtra("position", selectedPosition);
					}
					intent.putExtra("arrayImage", selectedAdapter.images);
					// The cover editor and the film strip read the photos as ClipData.
					ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(new File((String) selectedAdapter.images.get(0))));
					// Item 0 starts the ClipData and each later path is appended as another item,
					// so the clip keeps the pick order.
					for (int k = 1; k < selectedAdapter.images.size(); k++) clip.addItem(new ClipData.Item(Uri.fromFile(new File((String) selectedAdapter.images.get(k)))));
					intent.setClipData(clip);
					mainLayout.getContext().startActivity(intent);
				} else {
					Toast.makeText(context,
							context.getString(R.string.txt_at_least) + minSelection
									+ context.getString(R.string.txt_photos), Toast.LENGTH_SHORT).show();
				}
			}
		});
		albumListView.setAdapter(albumAdapter);
		albumListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView parent, View view,
							int position, long id) {
						// Taps are ignored until loadAlbums has run. loadImages is cleared after
						// the tap so that rows redrawn after notifyDataSetChanged skip reloading
						// their thumbnails.
						if (albumsLoaded) {
							selectAlbum(position);
							loadAlbumImages(((Album) albums.get(position)).bucketId);
							loadImages = false;
						}
					}
				});
		albumListView
				.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {

					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Any scroll-state change turns thumbnail loading back on for album rows.
						loadImages = true;
					}

					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
					}
				});
		imageGridView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView parent, View view,
							int position, long id) {
						// position indexes the current album's imagePaths, the same list the grid
						// adapter counts.
						String path = (String) imagePaths.get(position);
						if (pickMode) {
							selectImage(path);
							// The adapter count is reported even when addImage refused the path at
							// the limit, so the counter matches the list.
							host.updatePhotoCounter(selectedAdapter.getCount());
						} else {
							host.finishWithPath(path);
						}
					}

				});
	}

	/** Single pick for the library pickers: a tapped image goes to the listener. */
	public GalleryController(Context context, LinearLayout layout, final ImageResultListener listener,
			boolean isLandscape) {
		// One LinearLayout serves all three layout roles and the limit is 1; a portrait picker
		// gets the 3-column grid. The Host set below replaces whatever the context supplied.
		this(context, layout, (ListView) layout.findViewById(R.id.hListView1), layout, 1, !isLandscape);
		host = new Host() {
			// Counter updates are dropped; this picker only reports the tapped path.
			public void updatePhotoCounter(int count) {
			}

			public void finishWithPath(String path) {
				listener.onImageResult(path);
			}
		};
	}

	public GalleryController(Context context, LinearLayout layout, ImageResultListener listener) {
		// Defaults to portrait, so the grid uses 3 columns.
		this(context, layout, listener, false);
	}

	/** Where picks go: the counter of picked photos, or the one picked path. */
	public interface Host {
		void updatePhotoCounter(int count);

		void finishWithPath(String path);
	}

	private void selectImage(String path) {
		selectedAdapter.addImage(path);
	}

	/**
	 * Adds the row's path only when File.length() is non-zero; a missing file also reports 0, so
	 * paths to deleted files are skipped as well.
	 */
	private void addImageIfValid(Cursor cursor, int dataColumn) {
		File file = new File(cursor.getString(dataColumn));
		if (file.length() != 0) {
			imagePaths.add(cursor.getString(dataColumn));
		}
	}

	// Picks the "camera" album if present, otherwise the album with the most images.
	private void selectDefaultAlbum() {
		// -1 means no album was chosen; in that case nothing is marked and the grid stays unset.
		int bestIndex = -1;
		int bestCount = 0;
		if (albums != null) {
			bestCount = 0;
			for (int k = 0; k < albums.size(); k++) {
				// Null albums and albums without a name are skipped, so they can neither match nor
				// win on count.
				if (albums.get(k) == null || ((Album) albums.get(k)).getBucketName() == null) {
					continue;
				}
				// A bucket named camera, in any letter case, wins at once, even if an earlier
				// album had more images.
				if (((Album) albums.get(k)).getBucketName()
						.equalsIgnoreCase("camera")) {
					bestIndex = k;
					break;
				}
				// The strict greater-than keeps the first album on a tie. Example: counts 4, 9, 9
				// in sorted order give bestIndex 1. A -1 count from a failed query never beats the
				// starting value of 0.
				if (countImagesInBucket(((Album) albums.get(k)).bucketId) > bestCount) {
					bestCount = countImagesInBucket(((Album) albums.get(k)).bucketId);
					bestIndex = k;
				}
			}

		}
		if (bestIndex != -1 && albumListView != null) {
			((Album) albums.get(bestIndex)).setSelected(true);
			loadAlbumImages(((Album) albums.get(bestIndex)).bucketId);
			final int position = bestIndex;
			// Posted so the scroll runs on a later pass of the UI loop, after the constructor has
			// attached the album adapter.
			albumListView.post(new Runnable() {

				public void run() {
					albumListView.smoothScrollToPosition(position);
				}

			});
		}
	}

	private void loadAlbums() {
		albumsLoaded = true;
		albums = new ArrayList();
		// Only path, id, bucket name and bucket id are read, and rows come newest first by
		// datetaken.
		String projection[] = new String[4];
		projection[0] = "_data";
		projection[1] = "_id";
		projection[2] = "bucket_display_name";
		projection[3] = "bucket_id";
		Cursor cursor = mainLayout.getContext()
				.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
						null, "datetaken DESC ");
		int dataColumn = cursor.getColumnIndex("_data");
		int nameColumn = cursor.getColumnIndex("bucket_display_name");
		int idColumn = cursor.getColumnIndex("bucket_id");
		cursor.getColumnIndex("_id");
		// Keeps the first row for each bucket display name; since rows are newest first, each
		// album's thumbnail is its newest image. Two buckets that share a name collapse into one
		// album that carries the first bucket's id.
		HashSet bucketNames = new HashSet();
		for (int row = 0; row < cursor.getCount(); row++) {
			Album album = new Album();
			cursor.moveToPosition(row);
			String bucketName = cursor.getString(nameColumn);
			album.setBucketName(bucketName);
			album.setThumbnailPath(cursor.getString(dataColumn));
			album.bucketId = cursor.getString(idColumn);
			if (bucketNames.add(bucketName)) {
				albums.add(album);
			}
			System.out
					.println("=====> BUCKET_DISPLAY_NAME => " + cursor.getString(cursor
									.getColumnIndex("bucket_display_name")));
		}
		cursor.close();

		// Albums with a non-empty name sort by name, ignoring case. An album with a null or empty
		// name compares as smaller, so such albums go to the front. Example: "b", a nameless album
		// and "A" end up as nameless, "A", "b".
		if (albums.size() > 0)
			Collections.sort(albums, new Comparator() {

				public int compare(Album album1, Album album2) {
					if (album1 != null && album1.getBucketName() != null
							&& album1.getBucketName().length() > 0)
						return album2 == null
								|| album2.getBucketName() == null
								|| album2.getBucketName().length() <= 0 ? 1
								: album1.getBucketName().compareToIgnoreCase(
										album2.getBucketName());
					else
						return -1;
				}

				// Bridges the raw Comparator call to the typed compare above.
				public int compare(Object obj, Object obj1) {
					return compare((Album) obj, (Album) obj1);
				}
			});
		// Runs after sorting, so bestIndex refers to the sorted list and therefore to row
		// positions.
		selectDefaultAlbum();
	}

	/**
	 * Queries only rows of the given bucket id, newest first. Each call builds a fresh grid
	 * adapter, so toggle states held by the old adapter are discarded.
	 */
	private void loadAlbumImages(String bucketId) {
		String projection[] = new String[2];
		projection[0] = "_data";
		projection[1] = "_id";
		Cursor cursor = mainLayout
				.getContext()
				.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						projection,
						"bucket_id=?",
						(new String[] {
			bucketId
		}), "datetaken DESC");
		int dataColumn = cursor.getColumnIndex("_data");
		imagePaths = new ArrayList();
		for (int row = 0; row < cursor.getCount(); row++) {
			cursor.moveToPosition(row);
			addImageIfValid(cursor, dataColumn);
		}
		cursor.close();

		// For an empty album, INVISIBLE below hides the grid but keeps its space.
		emptyView.setVisibility(View.GONE);
		imageGridView.setVisibility(View.VISIBLE);
		imageAdapter = new ImageGridAdapter(mainLayout.getContext(), imagePaths);
		imageGridView.setAdapter(imageAdapter);
		if (imagePaths == null || imagePaths.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			imageGridView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Counts every row with the given bucket id, including files that addImageIfValid would skip.
	 * It returns -1 when the query yields no cursor.
	 */
	private int countImagesInBucket(String bucketId) {
		String projection[] = new String[2];
		projection[0] = "_data";
		projection[1] = "_id";
		Cursor cursor = mainLayout
				.getContext()
				.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						projection,
						"bucket_id=?",
						(new String[] {
			bucketId
		}), "datetaken DESC");
		if (cursor != null) {
			int count = cursor.getCount();
			cursor.close();
			return count;
		} else {
			return -1;
		}
	}

	/**
	 * Clears every album's flag and sets only the flag at position, so a single row gets the
	 * border. The refresh and scroll happen only once albumAdapter exists.
	 */
	private void selectAlbum(int position) {
		if (albums == null || albums.size() <= 0) {
			return;
		}
		for (int j = 0; j < albums.size(); j++) {
			((Album) albums.get(j)).setSelected(false);
		}

		((Album) albums.get(position)).setSelected(true);
		if (albumAdapter != null) {
			albumAdapter.notifyDataSetChanged();
			final int index = position;
			albumListView.post(new Runnable() {

				public void run() {
					albumListView.smoothScrollToPosition(index);
				}

			});
		}
	}

	/**
	 * Removes the pick by row position, then reports the new count to host.
	 */
	private void removeSelectedImage(int position) {
		selectedAdapter.removeImage(position);
		selectedAdapter.notifyDataSetChanged();
		host.updatePhotoCounter(selectedAdapter.getCount());
	}

	public void setPickMode(boolean enabled) {
		pickMode = enabled;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public void onClick(View view) {
	}

	/**
	 * Clears selectedPaths and removes every child view of the bottom strip; the picks held in
	 * selectedAdapter stay.
	 */
	public void reset() {
		if (selectedPaths != null) {
			selectedPaths.clear();
			selectedIndex = -1;
		}
		if (bottomLayout != null) {
			bottomLayout.removeAllViews();
		}
	}

	/**
	 * Sets both bounds to the same value, so Done then needs exactly limit picks.
	 */
	public void setSelectionLimit(int limit) {
		selectionLimit = limit;
		minSelection = limit;
	}

	/**
	 * Grid of the current album with one toggle per cell, whose checked state is stored by
	 * position. getCount reads the controller's imagePaths while getCheckedImages reads the list
	 * passed in; loadAlbumImages passes the same list, so the two agree.
	 */
	public class ImageGridAdapter extends BaseAdapter {

		SparseBooleanArray checkedStates;
		ArrayList imagePaths;
		Context context;
		LayoutInflater inflater;
		android.widget.CompoundButton.OnCheckedChangeListener checkListener;

		public int getCount() {
			return GalleryController.this.imagePaths.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A view is inflated only when none is recycled; the toggle and image are rebound for
			// this position either way.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.grid_collage_row_multiphoto_item, null);
			}
			ToggleButton checkBox = (ToggleButton) convertView
					.findViewById(R.id.toggleButton1);
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.imageView1);
			imageLoader.displayImage(
					"file://" + GalleryController.this.imagePaths.get(position), imageView, displayOptions,
					new SimpleImageLoadingListener() {

						public void onLoadingComplete(String imageUri, View view,
								Bitmap bitmap) {
							super.onLoadingComplete(imageUri, view, bitmap);
						}

					});
			// On a recycled cell, the listener from the previous bind is still attached, so
			// setChecked can fire it. Because the tag is set first, the listener writes this
			// position's own stored value back.
			checkBox.setTag(position);
			checkBox.setChecked(checkedStates.get(position));
			checkBox.setOnCheckedChangeListener(checkListener);
			return convertView;
		}

		/**
		 * Walks every index and keeps the paths whose state is true; a position that was never
		 * toggled reads false. Example: cells 0 and 2 checked out of 4 give paths 0 and 2, in grid
		 * order.
		 */
		public ArrayList getCheckedImages() {
			ArrayList checked = new ArrayList();
			for (int i = 0; i < imagePaths.size(); i++) {
				if (checkedStates.get(i)) {
					checked.add(imagePaths.get(i));
				}
			}

			return checked;
		}

		public ImageGridAdapter(Context context, ArrayList paths) {
			checkListener = new android.widget.CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The position comes from the tag, so a single listener serves every cell.
					checkedStates.put((Integer) buttonView.getTag(), isChecked);
					GalleryController.this.imageAdapter.getCheckedImages().size();
				}

			};
			this.context = context;
			inflater = LayoutInflater.from(context);
			checkedStates = new SparseBooleanArray();
			imagePaths = paths;
		}
	}

	/**
	 * Each row shows the album name, a border when the album is selected, and a thumbnail when
	 * loadImages is on.
	 */
	public class AlbumAdapter extends BaseAdapter {

		ArrayList albums;
		Context context;
		LayoutInflater inflater;

		public int getCount() {
			return albums.size();
		}

		public Album getItem(int position) {
			return (Album) albums.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.grid_collage_row_album_item, null);
				// A newly inflated row has no thumbnail yet, so loading is switched on for it, and
				// for later rows until the flag is cleared again.
				loadImages = true;
			}
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.imageView1);
			TextView textView = (TextView) convertView
					.findViewById(R.id.albumName);
			if (((Album) albums.get(position)).isSelected()) {
				convertView.setBackgroundResource(R.drawable.border);
			} else {
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}
			if (loadImages) {
				imageLoader.displayImage(
						"file://" + ((Album) albums.get(position)).thumbnailPath, imageView, displayOptions,
						new SimpleImageLoadingListener() {

							public void onLoadingComplete(String imageUri, View view,
									Bitmap bitmap) {
								super.onLoadingComplete(imageUri, view, bitmap);
							}

						});
			}
			textView.setText(((Album) albums.get(position)).bucketName);
			return convertView;
		}

		public AlbumAdapter(Context context, ArrayList albums) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.albums = albums;
		}
	}

	/**
	 * One bucket: its id, display name, the path used for its thumbnail, and the selected flag
	 * that draws the border.
	 */
	public class Album {
		public String bucketId;
		private boolean selected;
		private String bucketName;
		private String thumbnailPath;

		public String getBucketName() {
			return bucketName;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setBucketName(String bucketName) {
			this.bucketName = bucketName;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public void setThumbnailPath(String thumbnailPath) {
			this.thumbnailPath = thumbnailPath;
		}

	}

	/**
	 * Picked paths in pick order; tapping a row removes that pick.
	 */
	public class SelectedImagesAdapter extends BaseAdapter {

		ArrayList images;
		Context context;
		LayoutInflater inflater;

		private void addImage(String path) {
			// Once the size reaches selectionLimit, the path is rejected and the limit toast
			// shows. Example: with a limit of 5 and 5 picks, the sixth is refused. Duplicates are
			// not checked, so the same image can be added more than once.
			if (images.size() < selectionLimit) {
				images.add(path);
				notifyDataSetChanged();
			} else {
				Toast.makeText(
						context,
						context.getString(R.string.txt_only) + selectionLimit
								+ context.getString(R.string.txt_photos_can_selected), Toast.LENGTH_SHORT).show();
			}
		}

		private void removeImage(int position) {
			// remove(int) drops the element at that index, so later picks shift down one place
			// before the rows are rebound.
			images.remove(position);
			notifyDataSetChanged();
		}

		public String getItem(int position) {
			return (String) images.get(position);
		}

		public int getCount() {
			return images.size();
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.grid_collage_test_item_1, null);
			}
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.image);
			imageLoader.displayImage(
					"file://" + images.get(position),
					imageView, displayOptions, new SimpleImageLoadingListener() {

						public void onLoadingComplete(String imageUri, View view,
								Bitmap bitmap) {
							super.onLoadingComplete(imageUri, view, bitmap);
						}
					});
			// The click listener is set on every bind so it captures this bind's position rather
			// than a recycled one.
			convertView
					.setOnClickListener(new android.view.View.OnClickListener() {

						public void onClick(View v) {
							removeSelectedImage(position);
						}

					});
			return convertView;
		}

		public SelectedImagesAdapter(Context context, ArrayList images) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.images = images;
		}
	}
}
