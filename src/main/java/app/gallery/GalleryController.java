package app.gallery;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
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
	private Host activity;
	private ImageGridAdapter imageAdapter;
	boolean loadImages;
	private ArrayList imagePaths;
	private ArrayList albums;
	private boolean albumsLoaded;
	private ImageView doneButton;
	private LinearLayout bottomLayout;
	private ArrayList selectedPaths;
	private TextView emptyView;
	private DisplayImageOptions displayOptions;
	private ListView selectedListView;
	private int selectionLimit;
	private int minSelection;
	private int selectedIndex;
	private AlbumAdapter albumAdapter;
	private SelectedImagesAdapter selectedAdapter;
	private LinearLayout mainLayout;
	private boolean pickMode;
	private ListView containerView;
	private LinearLayout doneLayout;
	private int selectedPosition;

	public GalleryController(final Context context, LinearLayout linearLayout,
			ListView listView, LinearLayout linearLayout1, int limit,
			boolean singlePhoto) {
		// selectionLimit is overwritten by limit just below. minSelection stays 3 unless
		// setSelectionLimit is called.
		selectionLimit = 5;
		minSelection = 3;
		selectedPaths = new ArrayList();
		selectedIndex = -1;
		loadImages = true;
		selectionLimit = limit;
		mainLayout = linearLayout;
		containerView = listView;
		doneLayout = linearLayout1;
		activity = context instanceof Host ? (Host) context : null;
		imageLoader = ImageLoader.getInstance();
		albumListView = (ListView) linearLayout.findViewById(R.id.listViewImage);
		emptyView = (TextView) linearLayout.findViewById(R.id.textview_no_gallery_image);
		displayOptions = (new DisplayImageOptions.Builder())
				.showImageOnLoading(android.R.drawable.ic_menu_gallery)
				.showImageOnFail(android.R.drawable.ic_menu_gallery).cacheInMemory(true).build();
		new ArrayList();
		selectedListView = (ListView) listView.findViewById(R.id.hListView1);
		selectedListView.setHeaderDividersEnabled(true);
		selectedListView.setFooterDividersEnabled(true);
		imageGridView = (GridView) linearLayout.findViewById(R.id.gridGallery);
		// singlePhoto only changes the column count. It does not limit how many images can be
		// picked.
		if (singlePhoto) {
			imageGridView.setNumColumns(3);
		}
		bottomLayout = (LinearLayout) listView.findViewById(R.id.linearBottom);
		doneButton = (ImageView) linearLayout1.findViewById(R.id.imageDone1);
		// Must run after the grid and empty view are found, because it already loads the default
		// album's images into them. It must also run before AlbumAdapter is built, which keeps
		// this albums list.
		loadAlbums();
		albumAdapter = new AlbumAdapter(linearLayout.getContext(), albums);
		selectedAdapter = new SelectedImagesAdapter(context, new ArrayList());
		selectedListView.setAdapter(selectedAdapter);
		doneButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				if (selectedAdapter.images.size() >= minSelection) {
					Intent intent;
					// More than 5 allowed picks opens the filmstrip screen. Otherwise the collage
					// screen opens and also receives selectedPosition.
					if (selectionLimit > 5) {
						intent = new Intent(mainLayout.getContext(),
								FilmStripActivity.class);
					} else {
						intent = new Intent(mainLayout.getContext(),
								GridCollageStickerFacebookActivity.class);
						((Intent) (intent)).putExtra("position", selectedPosition);
					}
					((Intent) (intent)).putExtra("arrayImage", selectedAdapter.images);
					// The cover editor and the film strip read the photos as ClipData.
					ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(new File((String) selectedAdapter.images.get(0))));
					for (int k = 1; k < selectedAdapter.images.size(); k++) clip.addItem(new ClipData.Item(Uri.fromFile(new File((String) selectedAdapter.images.get(k)))));
					intent.setClipData(clip);
					mainLayout.getContext().startActivity(intent);
				} else {
					Toast.makeText(context,
							(new StringBuilder()).append(
									context.getString(R.string.txt_at_least))
									.append(minSelection)
									.append(context
											.getString(R.string.txt_photos))
									.toString(), 0).show();
				}
			}
		});
		albumListView.setAdapter(albumAdapter);
		albumListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView adapterview, View view,
							int i, long l) {
						// After a tap, loadImages is false, so redrawn album rows skip thumbnails
						// until the next scroll-state change or a fresh row inflation.
						if (albumsLoaded) {
							selectAlbum(i);
							loadAlbumImages(((Album) albums.get(i)).bucketId);
							loadImages = false;
						}
					}
				});
		albumListView
				.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {

					public void onScrollStateChanged(AbsListView abslistview,
							int i) {
						loadImages = true;
					}

					public void onScroll(AbsListView abslistview, int i,
							int j, int k) {
					}
				});
		imageGridView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView adapterview, View view,
							int i, long l) {
						// The position indexes the current album's filtered imagePaths. In pick
						// mode the image is added to the selection; otherwise the activity
						// finishes with this single path.
						String s = (String) imagePaths.get(i);
						if (pickMode) {
							selectImage(s);
							activity.updatePhotoCounter(selectedAdapter.getCount());
						} else {
							activity.finishWithPath(s);
						}
					}

				});
	}

	/** Single pick for the library pickers: a tapped image goes to the listener. */
	public GalleryController(Context context, LinearLayout layout, final ImageResultListener listener,
			boolean isLandscape) {
		this(context, layout, (ListView) layout.findViewById(R.id.hListView1), layout, 1, !isLandscape);
		activity = new Host() {
			public void updatePhotoCounter(int count) {
			}

			public void finishWithPath(String path) {
				listener.onImageResult(path);
			}
		};
	}

	public GalleryController(Context context, LinearLayout layout, ImageResultListener listener) {
		this(context, layout, listener, false);
	}

	/** Where picks go: the counter of picked photos, or the one picked path. */
	public interface Host {
		void updatePhotoCounter(int count);

		void finishWithPath(String path);
	}

	private void selectImage(String s) {
		selectedAdapter.addImage(s);
	}

	private void addImageIfValid(Cursor cursor, int i) {
		File file = new File(cursor.getString(i));
		// Empty or missing files are skipped, so grid positions can differ from cursor positions.
		if (file.length() != 0.0D) {
			imagePaths.add(cursor.getString(i));
		}
	}

	// Picks the "camera" album if present, otherwise the album with the most images.
	private void selectDefaultAlbum() {
		int i = -1;
		int j = 0;
		if (albums != null) {
			j = 0;
			// A case-insensitive "camera" match ends the search at once. Otherwise ties keep the
			// earlier album in name order. An album counted at 0 is never chosen, and then nothing
			// is loaded.
			for (int k = 0; k < albums.size(); k++) {
				if (albums.get(k) == null || ((Album) albums.get(k)).getBucketName() == null) {
					continue;
				}
				if (((Album) albums.get(k)).getBucketName()
						.equalsIgnoreCase("camera")) {
					i = k;
					break;
				}
				if (countImagesInBucket(((Album) albums.get(k)).bucketId) > j) {
					j = countImagesInBucket(((Album) albums.get(k)).bucketId);
					i = k;
				}
			}

		}
		if (i != -1 && albumListView != null) {
			((Album) albums.get(i)).setSelected(true);
			loadAlbumImages(((Album) albums.get(i)).bucketId);
			final int position = i;
			// Posted because during the constructor the album list has no adapter yet. The scroll
			// runs only after setAdapter has happened.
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
		String as[] = new String[4];
		as[0] = "_data";
		as[1] = "_id";
		as[2] = "bucket_display_name";
		as[3] = "bucket_id";
		Cursor cursor = mainLayout.getContext()
				.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, as, null,
						null, "datetaken DESC ");
		int i = cursor.getColumnIndex("_data");
		int j = cursor.getColumnIndex("bucket_display_name");
		int k = cursor.getColumnIndex("bucket_id");
		cursor.getColumnIndex("_id");
		HashSet hashset = new HashSet();
		for (int l = 0; l < cursor.getCount(); l++) {
			Album album1 = new Album();
			cursor.moveToPosition(l);
			String s = cursor.getString(j);
			album1.setBucketName(s);
			album1.setThumbnailPath(cursor.getString(i));
			album1.bucketId = cursor.getString(k);
			// Albums are keyed by display name, not bucket_id. Because rows are newest first, each
			// album's thumbnail and bucketId come from its most recent image, and same-named
			// buckets collapse into that one.
			if (hashset.add(s)) {
				albums.add(album1);
			}
			System.out
					.println((new StringBuilder())
							.append("=====> BUCKET_DISPLAY_NAME => ")
							.append(cursor.getString(cursor
									.getColumnIndex("bucket_display_name")))
							.toString());
		}
		cursor.close();

		// Sorted by name ignoring case. Albums without a name are ordered before named ones.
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

				public int compare(Object obj, Object obj1) {
					return compare((Album) obj, (Album) obj1);
				}
			});
		selectDefaultAlbum();
	}

	private void loadAlbumImages(String s) {
		String as[] = new String[2];
		as[0] = "_data";
		as[1] = "_id";
		Cursor cursor = mainLayout
				.getContext()
				.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						as,
						"bucket_id=?",
						(new String[] {
			s
		}), "datetaken DESC");
		int i = cursor.getColumnIndex("_data");
		// Each call replaces the path list and the grid adapter, so checked states in the grid
		// start empty again.
		imagePaths = new ArrayList();
		for (int j = 0; j < cursor.getCount(); j++) {
			cursor.moveToPosition(j);
			addImageIfValid(cursor, i);
		}
		cursor.close();

		// 8 is GONE and 0 is VISIBLE. For an empty album, 4 (INVISIBLE) below hides the grid but
		// keeps its space.
		emptyView.setVisibility(8);
		imageGridView.setVisibility(0);
		imageAdapter = new ImageGridAdapter(mainLayout.getContext(), imagePaths);
		imageGridView.setAdapter(imageAdapter);
		if (imagePaths == null || ((ArrayList) (imagePaths)).size() <= 0) {
			emptyView.setVisibility(0);
			imageGridView.setVisibility(4);
		}
	}

	private int countImagesInBucket(String s) {
		String as[] = new String[2];
		as[0] = "_data";
		as[1] = "_id";
		Cursor cursor = mainLayout
				.getContext()
				.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						as,
						"bucket_id=?",
						(new String[] {
			s
		}), "datetaken DESC");
		// -1 for a missing cursor can never beat the running maximum of 0 in selectDefaultAlbum.
		if (cursor != null) {
			int i = cursor.getCount();
			cursor.close();
			return i;
		} else {
			return -1;
		}
	}

	/**
	 * Exactly one album stays marked. The index must be within albums.
	 */
	private void selectAlbum(int i) {
		if (albums == null || albums.size() <= 0) {
			return;
		}
		for (int j = 0; j < albums.size(); j++) {
			((Album) albums.get(j)).setSelected(false);
		}

		((Album) albums.get(i)).setSelected(true);
		if (albumAdapter != null) {
			albumAdapter.notifyDataSetChanged();
			final int index = i;
			albumListView.post(new Runnable() {

				public void run() {
					albumListView.smoothScrollToPosition(index);
				}

			});
		}
	}

	private void removeSelectedImage(int i) {
		selectedAdapter.removeImage(i);
		selectedAdapter.notifyDataSetChanged();
		// Keeps the activity's counter in step after a removal.
		activity.updatePhotoCounter(selectedAdapter.getCount());
	}

	public void setPickMode(boolean flag) {
		pickMode = flag;
	}

	public void setSelectedPosition(int i) {
		selectedPosition = i;
	}

	public void onClick(View view) {
	}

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
	 * Sets both bounds to the same value, so Done then needs exactly i picks.
	 */
	public void setSelectionLimit(int i) {
		selectionLimit = i;
		minSelection = i;
	}

	public class ImageGridAdapter extends BaseAdapter {

		SparseBooleanArray checkedStates;
		ArrayList imagePaths;
		Context context;
		LayoutInflater inflater;
		android.widget.CompoundButton.OnCheckedChangeListener checkListener;

		public int getCount() {
			// Reads the controller's list, which is the same list this adapter was built with,
			// because every load creates a new adapter.
			return GalleryController.this.imagePaths.size();
		}

		public Object getItem(int i) {
			return null;
		}

		public long getItemId(int i) {
			return i;
		}

		public View getView(final int position, View convertView,
				ViewGroup viewgroup) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.grid_collage_row_multiphoto_item, null);
			}
			ToggleButton checkBox = (ToggleButton) convertView
					.findViewById(R.id.toggleButton1);
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.imageView1);
			imageLoader.displayImage(
					(new StringBuilder()).append("file://")
							.append((String) GalleryController.this.imagePaths.get(position))
							.toString(), imageView, displayOptions,
					new SimpleImageLoadingListener() {

						public void onLoadingComplete(String s, View view,
								Bitmap bitmap) {
							super.onLoadingComplete(s, view, bitmap);
						}

					});
			// Rows are recycled, so the checked state lives in checkedStates by position. The tag
			// tells the shared listener which position changed.
			checkBox.setTag(Integer.valueOf(position));
			checkBox.setChecked(checkedStates.get(position));
			checkBox.setOnCheckedChangeListener(checkListener);
			return convertView;
		}

		public ArrayList getCheckedImages() {
			ArrayList arraylist = new ArrayList();
			for (int i = 0; i < imagePaths.size(); i++) {
				if (checkedStates.get(i)) {
					arraylist.add(imagePaths.get(i));
				}
			}

			return arraylist;
		}

		public ImageGridAdapter(Context context1, ArrayList arraylist) {
			checkListener = new android.widget.CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton compoundbutton,
						boolean flag) {
					checkedStates.put(
							Integer.valueOf(((Integer) compoundbutton.getTag())
									.intValue()), Boolean.valueOf(flag));
					GalleryController.this.imageAdapter.getCheckedImages().size();
				}

			};
			context = context1;
			inflater = LayoutInflater.from(context1);
			checkedStates = new SparseBooleanArray();
			new ArrayList();
			imagePaths = arraylist;
		}
	}

	public class AlbumAdapter extends BaseAdapter {

		ArrayList albums;
		Context context;
		LayoutInflater inflater;

		public int getCount() {
			return albums.size();
		}

		public Album getItem(int i) {
			return (Album) albums.get(i);
		}

		public long getItemId(int i) {
			return i;
		}

		public View getView(int position, View convertView, ViewGroup viewgroup) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.grid_collage_row_album_item, null);
				// A newly inflated row always gets a thumbnail, whatever the current flag.
				loadImages = true;
			}
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.imageView1);
			TextView textView = (TextView) convertView
					.findViewById(R.id.albumName);
			if (((Album) albums.get(position)).isSelected()) {
				convertView.setBackgroundResource(R.drawable.border);
			} else {
				convertView.setBackgroundColor(0);
			}
			// When false, a reused row keeps the image it showed before.
			if (loadImages) {
				imageLoader.displayImage(
						(new StringBuilder())
								.append("file://")
								.append(((Album) albums.get(position)).thumbnailPath)
								.toString(), imageView, displayOptions,
						new SimpleImageLoadingListener() {

							public void onLoadingComplete(String s, View view,
									Bitmap bitmap) {
								super.onLoadingComplete(s, view, bitmap);
							}

						});
			}
			textView.setText(((Album) albums.get(position)).bucketName);
			return convertView;
		}

		public AlbumAdapter(Context context1, ArrayList arraylist) {
			context = context1;
			inflater = LayoutInflater.from(context1);
			new ArrayList();
			albums = arraylist;
		}
	}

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

		public void setBucketName(String s) {
			bucketName = s;
		}

		public void setSelected(boolean flag) {
			selected = flag;
		}

		public void setThumbnailPath(String s) {
			thumbnailPath = s;
		}

	}

	public class SelectedImagesAdapter extends BaseAdapter {

		ArrayList images;
		Context context;
		LayoutInflater inflater;

		private void addImage(String s) {
			// Adds past selectionLimit are refused with a toast. The same path can be added more
			// than once.
			if (images.size() < selectionLimit) {
				images.add(s);
				notifyDataSetChanged();
			} else {
				Toast.makeText(
						context,
						(new StringBuilder()).append(
								context.getString(R.string.txt_only)).append(
								selectionLimit).append(
								context.getString(R.string.txt_photos_can_selected)).toString(), 0).show();
			}
		}

		private void removeImage(int i) {
			images.remove(i);
			notifyDataSetChanged();
		}

		public String getItem(int i) {
			return (String) images.get(i);
		}

		public int getCount() {
			return images.size();
		}

		public long getItemId(int i) {
			return i;
		}

		public View getView(final int position, View convertView, ViewGroup viewgroup) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.grid_collage_test_item_1, null);
			}
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.image);
			imageLoader.displayImage(
					(new StringBuilder()).append("file://")
							.append((String) images.get(position)).toString(),
					imageView, displayOptions, new SimpleImageLoadingListener() {

						public void onLoadingComplete(String s, View view,
								Bitmap bitmap) {
							super.onLoadingComplete(s, view, bitmap);
						}
					});
			// The position is captured at bind time. notifyDataSetChanged after a removal rebinds
			// the rows, so later taps see current positions.
			convertView
					.setOnClickListener(new android.view.View.OnClickListener() {

						public void onClick(View v) {
							removeSelectedImage(position);
						}

					});
			return convertView;
		}

		public SelectedImagesAdapter(Context context1, ArrayList arraylist) {
			context = context1;
			inflater = LayoutInflater.from(context1);
			new ArrayList();
			images = arraylist;
		}
	}
}
