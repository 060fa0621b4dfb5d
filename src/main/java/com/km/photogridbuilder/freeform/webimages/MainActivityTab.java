/*
 * Lets the user pick an image from one of three tabs (the device gallery, a Flickr keyword search
 * or a set of background categories) and returns the chosen file to the calling activity. Each
 * tab's view is inflated on first selection and inserted into the shared container, and after that
 * it is only shown or hidden. The gallery and background controllers are given this activity as
 * their callback. A web pick runs FlickrSearchTask to fill the grid, then PhotoDownloadTask to
 * save the chosen photo locally. Successful picks from all three tabs end in onResult, which puts
 * the path, and for web photos the photo page URL, into the result intent and finishes.
 */
package com.km.photogridbuilder.freeform.webimages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.km.photogridbuilder.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import flickr.FlickrGridAdapter;
import flickr.FlickrPhoto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import imagepicker.BackgroundController;
import app.gallery.GalleryController;
import imagepicker.ResultListener;
import imagepicker.SelectionCallback;

import startup.StartupHelper;

public class MainActivityTab extends Activity implements ResultListener, SelectionCallback {

	private GridView photoGrid;
	private TextView warnText, warnText2;
	private ProgressDialog progressDialog;
	private String photoPageUrl;
	private ArrayList<FlickrPhoto> photoList = new ArrayList<FlickrPhoto>();
	private FlickrGridAdapter photoAdapter;
	private EditText searchInput;
	private ImageView searchButton;

	private View galleryView, webSearchView;
	private TextView galleryTab, webSearchTab, topBackgroundTab;
	private LinearLayout galleryLayout;
	private RelativeLayout remotePhotoLayout;
	private GalleryController galleryController;
	private BackgroundController backgroundController;
	/**
	 * Read from the isCutSelected extra in onCreate. When true, the background tab is neither made
	 * visible nor given a click listener.
	 */
	private boolean cutSelected = false;
	private View containerView;
	/**
	 * Set in onCreate only when the launching intent's MIME type contains image/.
	 */
	private boolean fromImageIntent = false;

	/**
	 * Every pick leaves this screen through onResult: gallery picks via onSelected, web photos
	 * via PhotoDownloadTask. Each one sets RESULT_OK and finishes. A web photo that cannot be
	 * downloaded or saved sets RESULT_CANCELED instead, and the screen stays open.
	 */
	private ResultListener resultListener = this;

	public void onClickBack(View v) {
		onBackPressed();
	}

	private TextView titleText;

	/**
	 * Set together with fromImageIntent when the activity is launched for an image type.
	 */
	private boolean pickImageMode = false;

	/**
	 * Returns the media store uri of the given image file, inserting the
	 * file into the media store if it is not known yet.
	 * 
	 * @param context
	 * @param file
	 * @return uri, or null if the file does not exist
	 */
	public static Uri getMediaUri(Context context, File file) {
		String path = file.getAbsolutePath();
		Cursor imageCursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.ImageColumns._ID },
				MediaStore.Images.ImageColumns.DATA + "=? ",
				new String[] { path }, null);
		// A row whose DATA column equals the absolute path means the file is already indexed. Its
		// _ID is appended to the collection URI, so id 42 gives the external images URI followed
		// by /42.
		if (imageCursor != null && imageCursor.moveToFirst()) {
			int id = imageCursor.getInt(imageCursor
					.getColumnIndex(MediaStore.Images.ImageColumns._ID));
			imageCursor.close();
			return Uri.withAppendedPath(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ""
							+ id);
		} else {
			// The cursor is closed on every branch before returning, including when the query
			// matched nothing.
			if (imageCursor != null) {
				imageCursor.close();
			}
			// An unindexed file is registered by inserting only its path, and the insert's
			// returned URI is passed back as is.
			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, path);
				return context
						.getContentResolver()
						.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								values);
			} else {
				return null;
			}
		}

	}

	/**
	 * Runs a search only for the keyboard's GO action and ignores other actions. Returning false
	 * leaves the event unconsumed, so the editor's default handling still runs.
	 */
	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_GO) {
				// The trimmed text goes into the searchText field, which FlickrSearchTask reads
				// later on its background thread.
				searchText = searchInput.getText().toString().trim();
				if (isNetworkAvailable()) {

					new FlickrSearchTask(MainActivityTab.this).execute();

				} else {
					Toast.makeText(getBaseContext(),
							getString(R.string.lable_check_internet),
							Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		}
	};

	private OnClickListener searchButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			searchText = searchInput.getText().toString().trim();
			// don't search unless enough text is present
			if (searchText != null && searchText.length() > 0) {
				// launch search task
				if (isNetworkAvailable()) {
					new FlickrSearchTask(MainActivityTab.this).execute();
				} else {
					Toast.makeText(getBaseContext(),
							getString(R.string.lable_check_internet),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getBaseContext(),
						getString(R.string.txt_enter_some_text),
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * After any tab click exactly one of these three flags is true. Each tab listener does nothing
	 * when its own flag is already set, so tapping the active tab again is ignored.
	 */
	private boolean galleryTabSelected = true;
	private boolean webSearchSelected = false;
	private boolean backgroundSelected = false;
	private Button forestButton;
	private Button natureButton;
	private Button tajButton;
	private Button waterfallButton;
	private View bgTabView;
	/**
	 * Last category passed to backgroundController. It starts as forest when the background tab is
	 * first built.
	 */
	String selectedCategory;
	String searchText = null;

	/**
	 * Gallery is highlighted and shown at startup, which matches the initial value of
	 * galleryTabSelected.
	 */
	private void initTabs() {
		galleryTab = (TextView) findViewById(R.id.galleryTab);
		webSearchTab = (TextView) findViewById(R.id.webSearchTab);
		topBackgroundTab = (TextView) findViewById(R.id.topBackgroundTab);
		galleryTab
				.setBackgroundResource(R.drawable.tab_selectbackground_selected);
		showGalleryTab();
		galleryTab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!galleryTabSelected) {
					galleryTabSelected = true;
					webSearchSelected = false;
					backgroundSelected = false;
					galleryTab
							.setBackgroundResource(R.drawable.tab_selectbackground_selected);
					webSearchTab.setBackgroundColor(getResources().getColor(
							R.color.transparent));
					topBackgroundTab.setBackgroundColor(getResources().getColor(
							R.color.transparent));
					showGalleryTab();
				}
			}
		});

		webSearchTab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!webSearchSelected) {
					galleryTabSelected = false;
					webSearchSelected = true;
					backgroundSelected = false;
					webSearchTab
							.setBackgroundResource(R.drawable.tab_selectbackground_selected);
					galleryTab.setBackgroundColor(getResources().getColor(
							R.color.transparent));
					topBackgroundTab.setBackgroundColor(getResources().getColor(
							R.color.transparent));

					showWebSearchTab();
				}
			}
		});
		// onCreate calls initTabs before its image-type check, so this test sees only the
		// isCutSelected extra and not the later assignment.
		if (!cutSelected) {
			topBackgroundTab.setVisibility(View.VISIBLE);
			topBackgroundTab.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!backgroundSelected) {
						galleryTabSelected = false;
						webSearchSelected = false;
						backgroundSelected = true;
						topBackgroundTab
								.setBackgroundResource(R.drawable.tab_selectbackground_selected);
						galleryTab.setBackgroundColor(getResources().getColor(
								R.color.transparent));
						webSearchTab.setBackgroundColor(getResources()
								.getColor(R.color.transparent));

						showBackgroundTab();
					}
				}
			});
		}

	}

	/**
	 * Returns true only when there is an active network that reports itself connected. A null
	 * active network counts as offline.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getBaseContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@SuppressWarnings("deprecation")
	private void showGalleryTab() {
		// The first call inflates the gallery layout, builds its controller and inserts the view
		// at index 0 of the container. Later calls only make the view visible.
		if (galleryView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			galleryView = layoutInflater.inflate(R.layout.gallery, null);
			galleryLayout = (LinearLayout) galleryView
					.findViewById(R.id.layoutGalleryPhoto);
			galleryController = new GalleryController(getBaseContext(),
					galleryLayout, this);
			containerView = findViewById(R.id.container);
			((ViewGroup) containerView)
					.addView(galleryView, 0, new LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));
		} else {
			galleryView.setVisibility(View.VISIBLE);
		}
		// Sibling tab views that have never been built are still null and are skipped.
		if (webSearchView != null) {
			webSearchView.setVisibility(View.GONE);
		}
		if (bgTabView != null) {
			bgTabView.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("deprecation")
	private void showBackgroundTab() {

		if (bgTabView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			bgTabView = layoutInflater.inflate(R.layout.activity_bg, null);
			remotePhotoLayout = (RelativeLayout) bgTabView
					.findViewById(R.id.layout_remote_photo);
			natureButton = (Button) bgTabView
					.findViewById(R.id.imageButtonNature);
			forestButton = (Button) bgTabView
					.findViewById(R.id.imageButtonForest);
			tajButton = (Button) bgTabView
					.findViewById(R.id.imageButtonTaj);
			waterfallButton = (Button) bgTabView
					.findViewById(R.id.imageButtonWaterFall);
			// Forest is highlighted here and the controller is loaded with forest below, so the
			// highlight and the content agree on first display.
			selectDefaultSubTab();
			natureButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedCategory = "nature";
					backgroundController.selectCategory(selectedCategory);
					selectSubTab(v.getId());
				}
			});
			forestButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedCategory = "forest";
					backgroundController.selectCategory(selectedCategory);
					selectSubTab(v.getId());
				}
			});
			tajButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedCategory = "taj";
					backgroundController.selectCategory(selectedCategory);
					selectSubTab(v.getId());
				}
			});
			waterfallButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedCategory = "waterfall";
					backgroundController.selectCategory(selectedCategory);
					selectSubTab(v.getId());
				}
			});
			// Created after the sub-tab listeners are attached. Those listeners use it only on
			// click, and by then it exists.
			backgroundController = new BackgroundController(this,
					remotePhotoLayout, this);
			selectedCategory = "forest";
			backgroundController.selectCategory(selectedCategory);
			containerView = findViewById(R.id.container);
			((ViewGroup) containerView)
					.addView(bgTabView, 0, new LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));
		} else {
			bgTabView.setVisibility(View.VISIBLE);
		}
		if (galleryView != null) {
			galleryView.setVisibility(View.GONE);
		}
		if (webSearchView != null) {
			webSearchView.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("deprecation")
	private void showWebSearchTab() {
		// The search widgets live in this view, so photoGrid, warnText, warnText2 and searchInput
		// stay null until the web tab has been opened once. The search task depends on them.
		if (webSearchView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			webSearchView = layoutInflater.inflate(R.layout.flickrgrid, null);
			photoGrid = (GridView) webSearchView.findViewById(R.id.gridView);
			warnText = (TextView) webSearchView.findViewById(R.id.textWarn);
			warnText2 = (TextView) webSearchView.findViewById(R.id.textWarn2);
			searchInput = (EditText) webSearchView
					.findViewById(R.id.txtViewSearch);
			searchButton = (ImageView) webSearchView
					.findViewById(R.id.btnSearch);
			searchButton.setOnClickListener(searchButtonListener);
			searchInput.setOnEditorActionListener(editorActionListener);
			containerView = findViewById(R.id.container);
			((ViewGroup) containerView).addView(webSearchView, 0,
					new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));
		} else {
			webSearchView.setVisibility(View.VISIBLE);
		}
		if (galleryView != null) {
			galleryView.setVisibility(View.GONE);
		}
		if (bgTabView != null) {
			bgTabView.setVisibility(View.GONE);
		}
	}

	/**
	 * Resets all four buttons to a transparent background with black text, then gives the
	 * bg_subtabs background only to the button whose id matches. An id that matches none leaves
	 * all four cleared.
	 */
	private void selectSubTab(int id) {

		forestButton.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		natureButton.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		tajButton.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		waterfallButton.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		forestButton.setTextColor(getResources().getColor(
				R.color.black_color));
		natureButton.setTextColor(getResources().getColor(
				R.color.black_color));
		tajButton.setTextColor(getResources().getColor(
				R.color.black_color));
		waterfallButton.setTextColor(getResources().getColor(
				R.color.black_color));
		switch (id) {
		case R.id.imageButtonNature:
			natureButton.setBackgroundResource(R.drawable.bg_subtabs);
			natureButton.setTextColor(getResources().getColor(
					R.color.black_color));
			break;
		case R.id.imageButtonForest:
			forestButton.setBackgroundResource(R.drawable.bg_subtabs);
			forestButton.setTextColor(getResources().getColor(
					R.color.black_color));
			Log.e("lp", "forest");
			break;
		case R.id.imageButtonTaj:
			tajButton.setBackgroundResource(R.drawable.bg_subtabs);
			tajButton.setTextColor(getResources().getColor(
					R.color.black_color));
			break;
		case R.id.imageButtonWaterFall:
			waterfallButton.setBackgroundResource(R.drawable.bg_subtabs);
			waterfallButton.setTextColor(getResources().getColor(
					R.color.black_color));
			break;
		}

	}

	/**
	 * Unlike onResult, this returns a media store URI as the intent data rather than a path extra.
	 * getMediaUri yields null for a missing file, and that null is then set as the data.
	 */
	private void returnSelectedFile(String path) {
		Intent intent = new Intent();
		Uri data = getMediaUri(this, new File(path));
		intent.setData(data);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only RESULT_OK results are handled. Any other result code leaves the screen open.
		if (resultCode == RESULT_OK) {
			try {
				Log.e("Inside", "Set Result OK");
				Log.e("Result", "Ok");

				switch (requestCode) {
				// Request 300 answers with a file URI built directly from the returned path, with
				// no media store lookup.
				case 300:
					if (data != null) {
						String path = data.getStringExtra("path");
						Intent returnIntent = new Intent();
						Uri sourceUri = Uri.fromFile(new File(path));
						returnIntent.setData(sourceUri);
						setResult(RESULT_OK, returnIntent);
						finish();
					}
					break;
				// Request 30 goes through returnSelectedFile, so the caller gets a media store
				// URI. A null data intent here throws, the catch below swallows it, and the screen
				// stays open.
				case 30:

					Log.e("Gallery path", "Inside");
					String path = data.getStringExtra("path");
					if (path != null) {
						Log.e("Advanced Path", "Received");
						returnSelectedFile(path);
					}

					break;

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Queries the Flickr photos.search method for searchText on a background thread. On the UI
	 * thread it then fills the grid and wires each cell to a download. The progress dialog is
	 * created with the context passed to the constructor, which here is the activity itself.
	 */
	public class FlickrSearchTask extends AsyncTask<Void, Void, Void> {

		Context ctx;
		JSONObject photosJson;
		ProgressDialog progress;

		public FlickrSearchTask(Context context) {
			this.ctx = context;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(ctx, "",
					getString(R.string.txt_searching_flickr));
		}

		@SuppressWarnings("deprecation")
		protected Void doInBackground(Void... params) {

			try {
				// The query text is URL-encoded. Safe search, plain JSON output without a callback
				// wrapper, and a license filter of 4,5,8 (the comma encoded as %2C) are fixed in
				// the request.
				URL apiUrl = new URL(
						"https://api.flickr.com/services/rest/?method=flickr.photos.search&api_key=YOUR_FLICKR_API_KEY&text="
								+ URLEncoder.encode(searchText)
								+ "&safe_search=1&format=json&nojsoncallback=1"
								+ "&license=4%2C5%2C8");
				URLConnection apiConnection = apiUrl.openConnection();

				StringBuilder builder = new StringBuilder();
				// Lines are joined without separators, which is enough for JSON parsing. The
				// try-with-resources block closes the reader even when reading fails.
				try (BufferedReader reader = new BufferedReader(
						new InputStreamReader(apiConnection.getInputStream()))) {
					String inputLine;
					// Use a Java Buffered reader to read in the JSON data
					while ((inputLine = reader.readLine()) != null) {
						builder.append(inputLine);
					}
				}
				System.out.println("Builder string => " + builder.toString());
				photosJson = new JSONObject(builder.toString());

			} catch (Exception e) {
				// ignore
			}
			// Any network or parse failure leaves photosJson null, and onPostExecute then reports
			// a connectivity problem.
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the result is checked, so it also closes when the
			// request failed. In that case photosJson is null, the grid keeps its previous
			// content and a toast asks to check the connection.
			if (progress.isShowing()) {
				progress.dismiss();
			}
			if (photosJson != null) {
				try {
					// Expects the shape photos → photo → array. A missing key throws JSONException
					// and lands in the catch below.
					JSONObject photos = photosJson.getJSONObject("photos");
					JSONArray photoArray = photos.getJSONArray("photo");
					// The parsed list replaces the photoList field. The click listener below
					// indexes it by grid position, so the list order must match the adapter order.
					photoList = parsePhotos(photoArray);
					showPhotos(photoList);
					System.out.println("Result array length => "
							+ photoArray.length());
					// An empty array still shows an empty grid. warnText2 becomes visible only in
					// this case.
					if (photoArray.length() == 0) {
						warnText2.setVisibility(View.VISIBLE);
					} else {
						warnText2.setVisibility(View.GONE);
					}
					// The listener is attached again after every successful search. It reads
					// photoList at click time, so it uses the latest results.
					photoGrid
							.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int which, long rowId) {
									// Kept in a field so PhotoDownloadTask.onPostExecute can
									// dismiss it.
									progressDialog = new ProgressDialog(ctx);
									progressDialog
											.requestWindowFeature(Window.FEATURE_NO_TITLE);
									progressDialog
											.setMessage(getString(R.string.txt_downloading_photos));
									progressDialog.show();
									PhotoDownloadTask downloadTask = new PhotoDownloadTask();
									photoPageUrl = "https://www.flickr.com/photos/"
											+ photoList.get(which).getOwner()
											+ "/"
											+ photoList.get(which).getId()
											+ "/";
									downloadTask.execute(photoList.get(which)
											.getImageUrl());
								}
							});

					photoGrid.setVisibility(View.VISIBLE);
					warnText.setVisibility(View.GONE);

				} catch (JSONException jse) {
					// A response without photos gets the "no photos" toast.
					Toast.makeText(getBaseContext(), getString(R.string.txt_no_photos_found),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(getBaseContext(), getString(R.string.lable_check_internet),
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	public ArrayList<FlickrPhoto> parsePhotos(JSONArray photoArray) {
		ArrayList<FlickrPhoto> photos = new ArrayList<FlickrPhoto>();
		try {
			for (int i = 0; i < photoArray.length(); i++) {
				JSONObject photo = photoArray.getJSONObject(i);
				String thumbUrl = "https://farm" + photo.getString("farm")
						+ ".staticflickr.com/" + photo.getString("server") + "/"
						+ photo.getString("id") + "_" + photo.getString("secret")
						+ "_" + "q.jpg";
				String imageUrl = "https://farm" + photo.getString("farm")
						+ ".staticflickr.com/" + photo.getString("server") + "/"
						+ photo.getString("id") + "_" + photo.getString("secret")
						+ "_" + "c.jpg";
				String id = photo.getString("id");
				String owner = photo.getString("owner");
				FlickrPhoto thisPhoto = new FlickrPhoto(
						photo.getString("title"), thumbUrl, imageUrl);
				thisPhoto.setId(id);
				thisPhoto.setOwner(owner);
				photos.add(thisPhoto);
			}
		} catch (JSONException jse) {
			return null;
		}

		return photos;
	}

	/**
	 * Creates a new adapter on each call, so the grid's previous contents are replaced, not
	 * appended to.
	 */
	public void showPhotos(ArrayList<FlickrPhoto> photos) {

		// instantiate the adapter

		photoAdapter = new FlickrGridAdapter(this, R.layout.flickrrow, photos);

		// set the adapter

		photoGrid.setAdapter(photoAdapter);
	}

	/**
	 * Downloads the image at params[0], decodes it and saves it as PNG. The outcome is reported
	 * through savedPath, not through the return value, which is always null.
	 */
	private class PhotoDownloadTask extends AsyncTask<String, Void, String> {

		boolean isLandscape;
		String savedPath = null;

		@Override
		protected String doInBackground(String... params) {
			try {
				// If the URL content is not a stream, the cast throws and the catch clears
				// savedPath. A decode that yields null skips the save, so savedPath stays null.
				Bitmap b = BitmapFactory.decodeStream((InputStream) new URL(
						params[0]).getContent());

				if (b != null) {
					int bmWidth = b.getWidth();
					int bmHeight = b.getHeight();
					// True only when the width is strictly greater than the height, so a square
					// image counts as not landscape.
					isLandscape = bmWidth > bmHeight;
					saveBitmap(b);
				}
			} catch (Exception e) {
				// A save that fails leaves no file to return.
				savedPath = null;
			}
			return null;

		}

		private void saveBitmap(Bitmap bitmap) throws IOException {
			// Every download writes to the same fixed file in the external storage root, so each
			// pick overwrites the previous one.
			String fname = "/fbsource.png";
			savedPath = Environment.getExternalStorageDirectory().toString()
					+ fname;
			File file = new File(savedPath);
			File parentFile = file.getParentFile();
			// Creates the parent directory if it is missing. Its return value is not checked, so a
			// directory that cannot be made shows up as an IOException when the stream opens.
			parentFile.mkdirs();

			try (FileOutputStream out = new FileOutputStream(file)) {
				// PNG is lossless, so the quality value 90 does not change the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			}

		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed before the outcome is checked, so it closes on failure as well as success.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// savedPath is null if the download, decode or save failed. The result is then
			// RESULT_CANCELED and the screen stays open for another pick.
			if (savedPath == null) {
				setResult(RESULT_CANCELED);
				return;
			}
			// Passes on both the saved path and the page URL captured at click time.
			resultListener.onResult(savedPath, photoPageUrl);
		}

	}

	/**
	 * Gallery and background picks carry no page URL, so no licence extra is added.
	 */
	@Override
	public void onSelected(String path) {
		resultListener.onResult(path, null);
	}

	/**
	 * Returns the path as a string extra named path, plus licence when a page URL is given, then
	 * finishes. This differs from the URI-based data that onActivityResult returns.
	 */
	@Override
	public void onResult(String path, String photoPageUrl) {
		Log.e("Tab", "Rached");
		Log.e("Path", "" + path);
		Intent intent = new Intent();
		intent.putExtra("path", path);
		if (photoPageUrl != null) {
			intent.putExtra("licence", photoPageUrl);
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Same reset as selectSubTab but with forest fixed as the highlighted button. It is used while
	 * the sub-tab listeners do not exist yet.
	 */
	private void selectDefaultSubTab() {
		forestButton.setBackgroundResource(R.drawable.bg_subtabs);
		natureButton.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		tajButton.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		waterfallButton.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		forestButton.setTextColor(getResources()
				.getColor(R.color.black_color));
		natureButton.setTextColor(getResources()
				.getColor(R.color.black_color));
		tajButton.setTextColor(getResources()
				.getColor(R.color.black_color));
		waterfallButton.setTextColor(getResources().getColor(
				R.color.black_color));

	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTabs, which looks up the tab views by id.
		setContentView(R.layout.activity_new_tab_swipe_2);
		cutSelected = getIntent().getBooleanExtra("isCutSelected", false);
		titleText = (TextView) findViewById(R.id.txtTitle);

		initTabs();

		titleText.setText("Select Image For Collage");

		Intent intent = getIntent();
		Log.e("Inside", "onCreate()");
		// A launch whose MIME type contains image/ switches to pick mode and replaces the title
		// set above. The null checks cover intents that carry no type.
		if (null != intent && null != intent.getType()
				&& intent.getType().indexOf("image/") != -1) {
			Log.e("Image", "Intent");
			fromImageIntent = true;
			pickImageMode = true;
			cutSelected = true;
			titleText.setText(getString(R.string.choose_image));
		}
		if (StartupHelper.isEnabled(getApplication()))
			StartupHelper.start(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
