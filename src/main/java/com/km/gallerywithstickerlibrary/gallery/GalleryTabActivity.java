/*
 * Hosts a picker screen with up to three panels (local gallery, web photo search and category
 * backgrounds) that share one container view. Each panel is inflated on its first selection and
 * only shown or hidden after that, so its widgets and controllers keep their state across tab
 * switches. Intent extras read in onCreate choose the visible tabs, the orientation and the
 * highlight drawables, and must be read before setupTabs builds the first panel. Every pick ends
 * in onEvent, which returns the image path (plus a photo page link for search results) as the
 * activity result and finishes. A null path sets a canceled result and leaves the screen open.
 */
package com.km.gallerywithstickerlibrary.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import resources.Colors;
import resources.Drawables;
import resources.Ids;
import resources.Layouts;
import resources.Strings;

import extras.IntentExtras;
import flickr.FlickrGridAdapter;
import flickr.FlickrPhoto;
import listeners.AnalyticsListener;
import listeners.ImageResultListener;
import ads.AdManager;
import app.gallery.GalleryController;
import imagepicker.BackgroundController;

public class GalleryTabActivity extends Activity implements AnalyticsListener,
        ImageResultListener {

    private TextView titleView;
    private TextView galleryTab;

    private TextView webSearchTab;
    private ImageView searchButton;
    private BackgroundController topBackgroundHelper;
    private TextView textWarn;
    private TextView textWarn2;

    private EditText searchEditText;
    private GalleryController galleryHelper;
    /**
     * Results from the download task and from onImageResult go through this field, so they reach
     * onEvent on this same activity.
     */
    private AnalyticsListener callback = this;
    /**
     * Both tab flags come from intent extras and default to false, which leaves only the gallery
     * panel reachable.
     */
    private boolean showWebSearchTab;
    private boolean showTopBackgroundTab;
    private int searchButtonIcon;
    /**
     * Drawable ids for the active tab and the active category button; each falls back to a library
     * default when the extra is absent.
     */
    private int selectedTabBackground;
    private int selectedTopBackground;
    private TextView topBackgroundTab;
    /**
     * After setupTabs exactly one of these three flags is true; the click handlers use them to
     * ignore taps on the tab that is already active.
     */
    private boolean galleryTabSelected = false;
    private boolean webSearchTabSelected = false;
    private boolean topBackgroundTabSelected = false;
    /**
     * Each panel view stays null until its tab is first selected; the show methods test for null
     * to decide between inflating and just making it visible.
     */
    private View galleryView;
    private View webSearchView;
    private View topBackgroundView;
    private View containerView;
    private GridView gridView;
    private FlickrGridAdapter flickrAdapter;
    /**
     * Replaced by the parsed list after each successful search; grid item clicks index into
     * whatever list is held here at click time.
     */
    private ArrayList<FlickrPhoto> photos = new ArrayList<FlickrPhoto>();
    private String title;
    /**
     * Set when a grid item is tapped, before the download starts, and read when the download
     * finishes so the photo page travels with the saved path.
     */
    private String photoPageUrl;
    /**
     * Dialog for the single-photo download; the search task keeps a separate dialog of its own.
     */
    private ProgressDialog progressDialog;
    private int topBackgroundResource;
    private LinearLayout bottomIcons;
    private RelativeLayout remotePhotoLayout;
    /**
     * Comes from the LANDSCAPE extra; it locks the orientation and is passed to GalleryController.
     */
    private boolean isLandscape;
    private LinearLayout galleryLayout;


    /**
     * Applies the tab visibility flags, wires the three tab click handlers and opens the gallery
     * panel as the starting tab. The gallery tab header is hidden when both other tabs are hidden,
     * so a lone header is not shown, but the gallery content is still displayed. Example: both
     * flags false gives three GONE headers and a visible gallery panel.
     */
    private void setupTabs() {

        galleryTab = (TextView) findViewById(Ids.gallery_lib_galleryTab);
        webSearchTab = (TextView) findViewById(Ids.gallery_lib_webSearchTab);
        topBackgroundTab = (TextView) findViewById(Ids.gallery_lib_topBackgroundTab);
        if(showWebSearchTab){
            webSearchTab.setVisibility(View.VISIBLE);
        }else{
            webSearchTab.setVisibility(View.GONE);
        }

        if(showTopBackgroundTab){
            topBackgroundTab.setVisibility(View.VISIBLE);
        }else{
            topBackgroundTab.setVisibility(View.GONE);
        }

        if(webSearchTab.getVisibility()==View.GONE && topBackgroundTab.getVisibility()==View.GONE){
            galleryTab.setVisibility(View.GONE);
        }else{
            galleryTab.setVisibility(View.VISIBLE);
        }

        // The starting state must match the highlight set below; otherwise a first tap on the
        // gallery tab would rebuild a panel that is already showing.
        galleryTabSelected = true;
        showGalleryView();
        galleryTab.setBackgroundResource(selectedTabBackground);

        galleryTab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the active tab does nothing; otherwise all three flags are rewritten so
                // only one stays true.
                if (!galleryTabSelected) {
                    galleryTabSelected = true;
                    webSearchTabSelected = false;
                    topBackgroundTabSelected=false;

                    galleryTab.setBackgroundResource(selectedTabBackground);
                    // The other two headers are cleared to transparent so that only one tab looks
                    // selected.
                    webSearchTab
                            .setBackgroundColor(getResources().getColor(Colors.transparent));
                    topBackgroundTab
                            .setBackgroundColor(getResources().getColor(Colors.transparent));

                    showGalleryView();
                }
            }
        });

        webSearchTab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!webSearchTabSelected) {
                    galleryTabSelected = false;
                    webSearchTabSelected = true;
                    topBackgroundTabSelected=false;

                    webSearchTab.setBackgroundResource(selectedTabBackground);
                    galleryTab
                            .setBackgroundColor(getResources().getColor(Colors.transparent));
                    topBackgroundTab
                            .setBackgroundColor(getResources().getColor(Colors.transparent));

                    showWebSearchView();
                }
            }
        });

        topBackgroundTab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!topBackgroundTabSelected) {
                    galleryTabSelected = false;
                    webSearchTabSelected = false;
                    topBackgroundTabSelected=true;

                    topBackgroundTab.setBackgroundResource(selectedTabBackground);
                    galleryTab
                            .setBackgroundColor(getResources().getColor(Colors.transparent));
                    webSearchTab
                            .setBackgroundColor(getResources().getColor(Colors.transparent));

                    showTopBackgroundView();
                }
            }
        });


    }
    /**
     * Last category sent to BackgroundController.showCategory; it is set to "forest" when the
     * panel is first built.
     */
    String selectedCategory;
    private Button imageButtonNature;
    private Button imageButtonForest;
    private Button imageButtonTaj;
    private Button imageButtonWaterFall;
    /**
     * True only when an active network exists and reports itself connected; a null active network
     * (no connection at all) gives false. Reading the network state needs the ACCESS_NETWORK_STATE
     * permission.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * On first use it inflates the gallery layout and builds GalleryController on its inner
     * layout; later calls only make it visible again. In both cases the other two panels, if they
     * exist, are hidden so one panel shows at a time.
     */
    private void showGalleryView() {
        if (galleryView == null) {

            LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            galleryView = inflater.inflate(Layouts.gallery_lib_singleselection_gallery, null);
            galleryLayout = (LinearLayout) galleryView.findViewById(Ids.layoutGalleryPhoto);
            galleryHelper = new GalleryController(getBaseContext(), galleryLayout,this,isLandscape);

            // Inserted at index 0 to fill the container; the panels overlap in it, which is why
            // the others are set to GONE below.
            containerView = findViewById(Ids.container);
            ((ViewGroup) containerView).addView(galleryView, 0, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            galleryView.setVisibility(View.VISIBLE);
        }

        if (webSearchView != null) {
            webSearchView.setVisibility(View.GONE);
        }
        if (topBackgroundView != null) {
            topBackgroundView.setVisibility(View.GONE);
        }
    }
    /**
     * On first use it inflates the background layout, applies the chosen drawable to the bottom
     * bar and wires the four category buttons. Each button records its category, asks the
     * controller to load it and moves the highlight. It then creates the controller and loads
     * "forest" as the default. Later calls only toggle visibility.
     */
    private void showTopBackgroundView(){
        if(topBackgroundView==null){
            LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            topBackgroundView = inflater.inflate(Layouts.gallery_lib_activity_topbackground, null);
            remotePhotoLayout=(RelativeLayout) topBackgroundView.findViewById(Ids.layout_remote_photo);
            bottomIcons=(LinearLayout)topBackgroundView.findViewById(Ids.bottomicons);
            bottomIcons.setBackgroundResource(topBackgroundResource);

            imageButtonNature=(Button)topBackgroundView.findViewById(Ids.imageButtonNature);
            imageButtonForest=(Button)topBackgroundView.findViewById(Ids.imageButtonForest);
            imageButtonTaj=(Button)topBackgroundView.findViewById(Ids.imageButtonTaj);
            imageButtonWaterFall=(Button)topBackgroundView.findViewById(Ids.imageButtonWaterFall);

            // Marks Forest as selected, which matches the default category loaded below.
            resetCategoryButtons();

            imageButtonNature.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCategory="nature";
                    // The listener reads topBackgroundHelper only when clicked; the field is
                    // assigned further down in this method, before any click can arrive.
                    topBackgroundHelper.showCategory(selectedCategory);
                    highlightCategoryButton(v.getId());

                }
            });

            imageButtonForest.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCategory="forest";
                    topBackgroundHelper.showCategory(selectedCategory);
                    highlightCategoryButton(v.getId());

                }
            });

            imageButtonTaj.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCategory="taj";
                    topBackgroundHelper.showCategory(selectedCategory);
                    highlightCategoryButton(v.getId());

                }
            });
            imageButtonWaterFall.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCategory="waterfall";
                    topBackgroundHelper.showCategory(selectedCategory);
                    highlightCategoryButton(v.getId());

                }
            });

            // Built after the buttons are wired but before the view is added, so the default
            // category loads as soon as the panel appears.
            topBackgroundHelper = new BackgroundController(GalleryTabActivity.this, remotePhotoLayout,this);
            selectedCategory="forest";
            topBackgroundHelper.showCategory(selectedCategory);
            containerView = findViewById(Ids.container);
            ((ViewGroup) containerView).addView(topBackgroundView, 0, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }else{
            topBackgroundView.setVisibility(View.VISIBLE);
        }
        if (galleryView != null) {
            galleryView.setVisibility(View.GONE);
        }
        if (webSearchView != null) {
            webSearchView.setVisibility(View.GONE);
        }
    }

    /**
     * On first use it inflates the search grid layout, sets the configured search icon and wires
     * the search button and the keyboard Go action to start a search; later calls only toggle
     * visibility. The other panels are hidden afterwards.
     */
    private void showWebSearchView() {
        if (webSearchView == null) {

            LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            webSearchView = inflater.inflate(Layouts.gallery_lib_flickrgrid, null);
            gridView = (GridView) webSearchView.findViewById(Ids.gridView);
            textWarn = (TextView) webSearchView.findViewById(Ids.textWarn);
            textWarn2 = (TextView) webSearchView.findViewById(Ids.textWarn2);
            searchEditText = (EditText) webSearchView.findViewById(Ids.txtViewSearch);
            searchButton = (ImageView) webSearchView.findViewById(Ids.btnSearch);
            searchButton.setImageResource(searchButtonIcon);

            searchButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The text is trimmed, so input made only of spaces counts as empty and gets
                    // the prompt toast instead of a search.
                    searchText = searchEditText.getText().toString().trim();
                    if (searchText != null && searchText.length() > 0) {
                        if (isNetworkAvailable()) {

                            // A new task is created on every search because an AsyncTask instance
                            // can run only once.
                            new FlickrSearchTask(GalleryTabActivity.this).execute();

                        } else {
                            Toast.makeText(getBaseContext(),
                                    getString(Strings.lable_check_internet),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getBaseContext(),
                                getString(Strings.msg_enter_some_text_for_search),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });

            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId,
                        KeyEvent event) {
                    // Only the Go action starts a search here; it checks the network first, as the
                    // button does.
                    if (actionId == EditorInfo.IME_ACTION_GO) {

                        searchText = searchEditText.getText().toString().trim();
                        if (isNetworkAvailable()) {

                            new FlickrSearchTask(GalleryTabActivity.this).execute();

                        } else {
                            Toast.makeText(getBaseContext(),
                                    getString(Strings.lable_check_internet),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Returning false leaves the action unconsumed, so the editor still applies
                    // its default handling.
                    return false;
                }
            });
            containerView = findViewById(Ids.container);
            ((ViewGroup) containerView).addView(webSearchView, 0, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            webSearchView.setVisibility(View.VISIBLE);

        }
        if (topBackgroundView != null) {
            topBackgroundView.setVisibility(View.GONE);
        }
        if (galleryView != null) {
            galleryView.setVisibility(View.GONE);
        }

    }

    /**
     * Written on the UI thread just before a search task starts and read by that task's
     * doInBackground.
     */
    String searchText = null;

    
    /**
     * The search runs in three steps: onPreExecute shows a dialog, doInBackground fetches, and
     * onPostExecute fills the grid. If the fetch fails, response stays null and a toast asks the
     * user to check the connection.
     */
    public class FlickrSearchTask extends AsyncTask<Void, Void, Void> {

        /**
         * Used as the owner of both the search dialog and the download dialog that an item tap
         * creates.
         */
        Context context;
        /**
         * This dialog shadows the activity field of the same name; it is created in onPreExecute
         * and dismissed in onPostExecute.
         */
        ProgressDialog progressDialog;
        /**
         * Stays null unless the whole reply was read and parsed as a JSON object.
         */
        JSONObject response;


        public FlickrSearchTask(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // The query text is URL-encoded before it is appended to the query string, for
                // example "red car" becomes "red+car".
                URL url = new URL(
                        "https://api.flickr.com/services/rest/?method=flickr.photos.search&api_key=YOUR_FLICKR_API_KEY&text="
                                + URLEncoder.encode(searchText)
                                + "&safe_search=1&format=json&nojsoncallback=1&license=4%2C5%2C8");

                URLConnection urlConnection = url.openConnection();
                // Lines are joined with no separator; JSON treats line breaks as whitespace, so
                // the parsed result is the same.
                StringBuilder sb = new StringBuilder();
                try (BufferedReader br = new BufferedReader(new InputStreamReader(
                        urlConnection.getInputStream()))) {
                    String inputLine = "";
                    while ((inputLine = br.readLine()) != null) {
                        sb.append(inputLine);
                    }
                }
                // Any failure in opening, reading or parsing is caught below and leaves response
                // null, which onPostExecute reports with the connection toast.
                response = new JSONObject(sb.toString());
            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is closed first, whatever the outcome of the request.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (response != null) {
                try {
                    // The reply must hold a "photos" object with a "photo" array; if either key is
                    // missing, a JSONException sends control to the catch below.
                    JSONObject photosJson = response.getJSONObject("photos");
                    JSONArray photoArray = photosJson.getJSONArray("photo");
                    photos = parsePhotos(photoArray);
                    showPhotos(photos);

                    // textWarn2 is shown only when the array is empty, and hidden again after a
                    // search that finds something.
                    if(photoArray.length()==0){
                        textWarn2.setVisibility(View.VISIBLE);
                    }else{
                        textWarn2.setVisibility(View.GONE);
                    }
                    // The listener is set again after each search; it reads the photos field when
                    // tapped, so it always indexes the latest result list.
                    gridView.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adaptorview,
                                View view, int position, long id) {
                            // The activity's dialog field is used so that
                            // PhotoDownloadTask.onPostExecute can dismiss this dialog.
                            GalleryTabActivity.this.progressDialog = new ProgressDialog(context);
                            GalleryTabActivity.this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            GalleryTabActivity.this.progressDialog.setMessage(getString(Strings.msg_download_flickr_photo));
                            GalleryTabActivity.this.progressDialog.show();
                            PhotoDownloadTask task = new PhotoDownloadTask();
                            photoPageUrl = "https://www.flickr.com/photos/" + photos.get(position).getOwner() + "/" + photos.get(position).getId() + "/";
                            task.execute(photos.get(position).getImageUrl());
                        }
                    });

                    // The grid is shown and textWarn hidden only after a reply has been parsed; a
                    // failed request leaves both as they were.
                    gridView.setVisibility(View.VISIBLE);
                    textWarn.setVisibility(View.GONE);
                } catch (JSONException e) {
                    // An error reply has no photos: it is shown as no photos found.
                    textWarn2.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(getBaseContext(), getString(Strings.lable_check_internet),
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog has an empty title and stays up until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(context, "", getString(Strings.msg_searching_flickr));

        }
    }

    // Builds the thumbnail (_q) and larger (_c) image URLs of each photo; null on malformed JSON.
    public ArrayList<FlickrPhoto> parsePhotos(JSONArray photos) {
        // If any element lacks one of the required keys, the catch below throws away the whole
        // list rather than returning the photos read so far.
        ArrayList<FlickrPhoto> list = new ArrayList<FlickrPhoto>();

        try {
            for (int i = 0; i < photos.length(); i++) {
                JSONObject photoJson = photos.getJSONObject(i);
                String photoUrlThumb = "https://farm" + photoJson.getString("farm")
                        + ".staticflickr.com/" + photoJson.getString("server") + "/" + photoJson.getString("id")
                        + "_" + photoJson.getString("secret") + "_q.jpg";
                String photoUrlstring = "https://farm" + photoJson.getString("farm")
                        + ".staticflickr.com/" + photoJson.getString("server") + "/" + photoJson.getString("id")
                        + "_" + photoJson.getString("secret") + "_c.jpg";
                String photoId = photoJson.getString("id");
                String ownerId = photoJson.getString("owner");
                String title = photoJson.getString("title");
                FlickrPhoto photo = new FlickrPhoto(title, photoUrlThumb,
                        photoUrlstring);
                photo.setId(photoId);
                photo.setOwner(ownerId);
                list.add(photo);

            }

        } catch (JSONException e) {
            list = null;
        }

        return list;
    }

    /**
     * Each call builds a new adapter with the row layout, so the grid's earlier contents are
     * replaced, not appended to.
     */
    public void showPhotos(ArrayList<FlickrPhoto> photos) {

        flickrAdapter = new FlickrGridAdapter(GalleryTabActivity.this,Layouts.gallery_lib_flickrrow, photos);
        gridView.setAdapter(flickrAdapter);
    }

    /**
     * Downloads one image URL in the background, decodes it, stores it as a PNG in the app's
     * external downloads folder and reports the stored path through callback once it is done.
     */
    private class PhotoDownloadTask extends AsyncTask<String, Void, String> {

        /**
         * Stays null when the download, decoding or saving fails; onEvent then sets a canceled
         * result and the screen stays open.
         */
        String savedPath = null;
        boolean isLandscape;

        private void saveBitmap(Bitmap bmp) throws IOException {
            // The file name is the current time in milliseconds, so each download gets a new file
            // instead of overwriting the last one.
            savedPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    + File.separator + System.currentTimeMillis() + ".png";
            File imageFile = new File(savedPath);
            // Creates the downloads folder if it is not there yet, so that opening the output
            // stream does not fail.
            imageFile.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                // PNG is lossless, so the quality value has no effect on the output; the stream is
                // closed by try-with-resources.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
            }
        }

        @Override
        protected String doInBackground(String... string) {

            try {
                URL url = new URL(string[0]);
                Bitmap bitmap;
                try (InputStream in = (InputStream) url.getContent()) {
                    // decodeStream returns null when the data is not a decodable image, and that
                    // case skips the save.
                    bitmap = BitmapFactory.decodeStream(in);
                }
                if (bitmap != null) {
                    // True only when the image is wider than tall; a square image counts as not
                    // landscape, for example 600x600 gives false.
                    isLandscape = bitmap.getWidth() > bitmap.getHeight();
                    saveBitmap(bitmap);
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismisses the download dialog that the grid item tap created.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Called even when the download failed, in which case the null path leads onEvent to
            // set a canceled result.
            callback.onEvent(savedPath, photoPageUrl);


        }
    }
    /**
     * Images picked from the gallery or background panels have no photo page, so the link is
     * passed as null.
     */
    @Override
    public void onImageResult(String imagePath) {
        callback.onEvent(imagePath, null);
    }

    /**
     * A non-null path is returned under "path", with "licence" added only when a page link exists,
     * and the activity finishes. A null path only sets RESULT_CANCELED, so the user stays on the
     * screen and can pick again.
     */
    @Override
    public void onEvent(String imagePath, String pageLink) {
        if (imagePath != null) {
            Intent data = new Intent();
            data.putExtra("path", imagePath);
            if (pageLink != null) {
                data.putExtra("licence", pageLink);
            }
            setResult(RESULT_OK, data);
            finish();
        } else {
            setResult(RESULT_CANCELED);
        }
    }
    /**
     * When an ad is ready, that back press shows the ad instead of leaving the screen; otherwise
     * back behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (AdManager.isAdReady(getApplication())) {
            AdManager.showAd(this);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Locks the orientation from the LANDSCAPE extra, then reads the title, tab flags and drawable
     * extras before setupTabs, because tab setup and the first panel depend on them. An ad is
     * shown at startup when one is ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.gallery_lib_activity_gallery_tab);
        isLandscape=getIntent().getBooleanExtra(IntentExtras.LANDSCAPE,false);

        if(isLandscape){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

        titleView = (TextView) findViewById(Ids.gallery_lib_txtTitle);
        Intent data = getIntent();

        if (data != null) {
            title = data.getStringExtra(IntentExtras.TITLE);
            titleView.setText(title);
            showWebSearchTab = data.getBooleanExtra(IntentExtras.SHOW_WEB_SEARCH_TAB, false);
            showTopBackgroundTab = data.getBooleanExtra(IntentExtras.SHOW_TOP_BACKGROUND_TAB, false);
            // Each drawable extra falls back to the library's own default when the caller does not
            // supply it.
            searchButtonIcon = data.getIntExtra(IntentExtras.SEARCH_BUTTON_ICON,
                    Drawables.gallery_lib_selector_btn_search);
            selectedTabBackground = data.getIntExtra(IntentExtras.SELECTED_TAB_BACKGROUND,
                    Drawables.gallery_lib_tab_selected);
            topBackgroundResource = data.getIntExtra(IntentExtras.TOP_BACKGROUND,
                    Drawables.gallery_lib_bg_topbackground);
            selectedTopBackground = data.getIntExtra(IntentExtras.SELECTED_TOP_BACKGROUND,
                    Drawables.gallery_lib_top_background_selected);
        }

        setupTabs();
        if (AdManager.isAdReady(getApplication())) {
            AdManager.showAd(this);
        }

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Clears all four category buttons, then gives the selected background only to the button
     * whose id matches; an id matching none of them leaves all four cleared.
     */
    private void highlightCategoryButton(int id) {
        imageButtonForest.setBackgroundColor(getResources().getColor(Colors.transparent));
        imageButtonNature.setBackgroundColor(getResources().getColor(Colors.transparent));
        imageButtonTaj.setBackgroundColor(getResources().getColor(Colors.transparent));
        imageButtonWaterFall.setBackgroundColor(getResources().getColor(Colors.transparent));
        imageButtonForest.setTextColor(getResources().getColor(Colors.black_color));
        imageButtonNature.setTextColor(getResources().getColor(Colors.black_color));
        imageButtonTaj.setTextColor(getResources().getColor(Colors.black_color));
        imageButtonWaterFall.setTextColor(getResources().getColor(Colors.black_color));
        if(id==Ids.imageButtonForest){
            imageButtonForest.setBackgroundResource(selectedTopBackground);
            imageButtonForest.setTextColor(getResources().getColor(Colors.black_color));

        }
        else if(id==Ids.imageButtonNature){
            imageButtonNature.setBackgroundResource(selectedTopBackground);
            imageButtonNature.setTextColor(getResources().getColor(Colors.black_color));

        }
        else if (id==Ids.imageButtonTaj){
            imageButtonTaj.setBackgroundResource(selectedTopBackground);
            imageButtonTaj.setTextColor(getResources().getColor(Colors.black_color));

        }
        else if (id==Ids.imageButtonWaterFall){
            imageButtonWaterFall.setBackgroundResource(selectedTopBackground);
            imageButtonWaterFall.setTextColor(getResources().getColor(Colors.black_color));

        }
    }
    /**
     * Initial highlight state: Forest gets the selected background and the other three are
     * transparent, which matches the "forest" category loaded when the panel is built.
     */
    private void resetCategoryButtons(){
        imageButtonForest.setBackgroundResource(selectedTopBackground);
        imageButtonNature.setBackgroundColor(getResources().getColor(Colors.transparent));
        imageButtonTaj.setBackgroundColor(getResources().getColor(Colors.transparent));
        imageButtonWaterFall.setBackgroundColor(getResources().getColor(Colors.transparent));
        imageButtonForest.setTextColor(getResources().getColor(Colors.black_color));
        imageButtonNature.setTextColor(getResources().getColor(Colors.black_color));
        imageButtonTaj.setTextColor(getResources().getColor(Colors.black_color));
        imageButtonWaterFall.setTextColor(getResources().getColor(Colors.black_color));

    }
}
