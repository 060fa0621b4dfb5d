/*
 * Shows the images handed over in the launching intent as a scrollable film strip that can be
 * edited, restyled and saved. initViews collects the image URIs, then waits for the strip view's
 * first layout. Once it has a measured size, layoutStrip asks GridLayoutBuilder for a horizontal
 * or vertical layout, chosen by the static FilmStripView.orientation, and addImages puts one
 * CropFrame into each slot. Stickers and text images returned by other activities are added as
 * overlays centred on the view. Saving draws the view into a bitmap sized from the image count,
 * and a mode change flips the orientation and lays the strip out again.
 */
package com.km.phototimes.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import ads.AdManager;
import app.resources.IntentKeys;
import cache.BitmapCache;
import app.collage.CollageLayout;
import com.km.fotogrids.view.ControlPoint;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.photogridbuilder.R;
import com.km.textartlib.TextArtLibActivity;
import collage2.CropFrame;
import collage2.Mode;
import grid.GridLayoutBuilder;
import files.ImageImportTask;
import app.grid.io.ImageSaveTask;
import collage.GridTemplates;
import util.BitmapLoader;
import util.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity which reads input images and renders a film strip.
 */
public class FilmStripActivity extends Activity implements View.OnClickListener {

    private ImageView editButton;
    private ImageView styleButton;
    /**
     * Its visibility drives both the style toggle and the back key, and most actions hide it
     * again.
     */
    private View stylePanel;

    private ProgressDialog progressDialog;

    /**
     * When a result with request code 200 arrives, each item in the view is compared with this
     * one, and the match gets the reloaded bitmap and URI.
     */
    private CropFrame selectedItem; // selected strip item
    /**
     * Reloaded for request code 200 when defaultSizeMode is set, and cleared to null otherwise.
     */
    private Uri currentUri;
    private boolean defaultSizeMode = true;
    /**
     * Both request codes are final fields set from constants, which lets them be used as case
     * labels in onActivityResult.
     */
    private final int stickerRequestCode = 131;
    private final int textRequestCode = 142;
    private static File cacheDir;

    /**
     * Order follows the clip data items, and index i is paired with layout slot i in addImages.
     */
    private ArrayList<Uri> imageUris = new ArrayList<Uri>();

    private GridLayoutBuilder gridLayout;

    private FilmStripView filmStripView;


    private Point screenSize;


    // orientation 22 is horizontal, 21 is vertical
    private void updateScrollDimension() {

        // Reads the view's laid-out size, so it is only useful after layout, and layoutStrip calls
        // it from the global layout callback. Horizontal example: with 4 images and a width of
        // 1080, 4*365=1460 is not below 1080, so minWidth stays 365, dim.x=1460-1080+40=420 and
        // dim.y=365. Vertical example: with a height of 1800 and 5 images, dim.x=600 and
        // dim.y=5*600-1800+40=1240.
        Point dim = new Point();
        if (FilmStripView.orientation == 22) {

            int minWidth = 365;
            if (imageUris.size() * minWidth < filmStripView.getWidth()) {
                minWidth = filmStripView.getWidth() / 3;
            }

            dim.x = imageUris.size() * minWidth - filmStripView.getWidth() + 40;
            dim.y = minWidth;

        } else if (FilmStripView.orientation == 21) {
            dim.x = filmStripView.getHeight() / 3;
            dim.y = imageUris.size() * (filmStripView.getHeight() / 3) - filmStripView.getHeight() + 40;
        }
        filmStripView.setScrollDimension(dim);
    }

    @Deprecated
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private static Point getScreenSize(Display display) {
        // Display.getSize is missing on very old API levels, where the call throws
        // NoSuchMethodError and the deprecated getWidth/getHeight are used instead.
        Point size = new Point();
        try {
            display.getSize(size);
        } catch (NoSuchMethodError e) {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size;
    }

    /**
     * The bitmap sizes use the same cell size as updateScrollDimension, so the whole strip fits
     * and not only the visible part. Vertical example: with W=1080, H=1800 and 5 images, cell 600
     * gives width (1080-600)/2+600+40=880 and height 5*600+40=3040.
     */
    private Bitmap renderStrip() {
        Bitmap strip = null;
        if (FilmStripView.orientation == 21) {

            int minWidth = filmStripView.getHeight() / 3;

            strip = Bitmap.createBitmap((filmStripView.getWidth() - minWidth) / 2 + minWidth + 40, imageUris.size() * minWidth + 40, Bitmap.Config.ARGB_8888);

        } else if (FilmStripView.orientation == 22) {
            int minWidth = 365;
            if (imageUris.size() * minWidth < filmStripView.getWidth()) {
                minWidth = filmStripView.getWidth() / 3;
            }
            // Horizontal example: with 4 images, W=1080 and H=1500, cell 365 gives width
            // 4*365+40=1500 and height 365+1135/2+40=972.
            strip = Bitmap.createBitmap(imageUris.size() * minWidth + 40, minWidth + (filmStripView.getHeight() - minWidth) / 2 + 40, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(strip);


        // The Save handler sets editMode to true just before this call and to false just after it.
        filmStripView.draw(canvas);
        return strip;
    }

    private void initViews() {

        // Images are read only from the clip data. An intent with no clip data leaves the list
        // empty, and layoutStrip then finishes the activity.
        if (getIntent().getClipData() != null) {
            int count = getIntent().getClipData().getItemCount();
            for (int i = 0; i < count; i++) {
                Uri uri = getIntent().getClipData().getItemAt(i).getUri();
                // On Android 10 and later each URI is also passed to ImageImportTask, whose
                // callback only logs the imported file. The original URI is added either way and
                // is what the layout uses.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    new ImageImportTask(this, uri, (srcUri, importedFile, success) -> {
                        if (importedFile != null && importedFile.exists()) {
                            Log.e("KM", "Imported :" + importedFile.getAbsolutePath());


                        }
                    }).execute();
                }
                imageUris.add(uri);
            }
        }

        editButton = (ImageView) findViewById(R.id.image_view_edit);

        styleButton = (ImageView) findViewById(R.id.image_view_style);

        filmStripView = (FilmStripView) findViewById(R.id.filmstrip_view);
        filmStripView.setCurrentMode(FilmStripView.orientation);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.saving_image));
        progressDialog.setCancelable(false);

        stylePanel = findViewById(R.id.vie_style);

        // Both directories are created up front. The cache directory is the one onBackPressed
        // deletes again.
        cacheDir = new File(GridTemplates.create(this).effectsDir);
        if (!cacheDir.exists())
            cacheDir.mkdirs();

        File tempDir = new File(GridTemplates.create(this).cacheDir);
        if (!tempDir.exists())
            tempDir.mkdirs();


        final Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        screenSize = getScreenSize(display);

        gridLayout = new GridLayoutBuilder();


        // Measured sizes are not known until the first layout pass, so building the strip is
        // deferred to this callback.
        filmStripView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the strip is built only once per activity
                // and not on every later layout.
                filmStripView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                int windowW = filmStripView.getMeasuredWidth();
                int windowH = filmStripView.getMeasuredHeight();

                layoutStrip(windowW, windowH);
            }
        });
    }

    /**
     * The activity finishes when there are no images, or when the builder returns no layout or one
     * without control points.
     */
    private void layoutStrip(float windowW, float windowH) {

        CollageLayout collageLayout = null;

        if (imageUris != null && imageUris.size() > 0) {


            updateScrollDimension();
            if (FilmStripView.orientation == 22) {
                collageLayout = gridLayout.buildHorizontal(this, windowW, windowH, this.imageUris.size());
            } else if (FilmStripView.orientation == 21) {

                collageLayout = gridLayout.buildVertical(this, windowW, windowH, this.imageUris.size());
            }

            if (collageLayout != null && collageLayout.controlPoints.size() > 0) {
                // The layout is translated with zero offsets before images are placed.
                CollageLayout transLayout = gridLayout.translate(collageLayout, windowW, windowH, 0.0F, 0.0F);
                addImages(this.imageUris, transLayout);
                return;
            }
        }
        finish();
    }


    /**
     * Places at most min(paths, slots) images. Extra URIs or extra slots are left unused.
     */
    private void addImages(ArrayList<Uri> paths, CollageLayout collageLayout) {


        List<List<ControlPoint>> layouts = collageLayout.controlPoints;
        filmStripView.setFrameRect(collageLayout.bounds);

        for (int i = 0; i < paths.size() && i < layouts.size(); ++i) {

            // Each image is loaded at screen size, whatever the size of its slot.
            Bitmap original = BitmapLoader.loadBitmap(this, paths.get(i), screenSize.x, screenSize.y);
            CropFrame drawableItem = new CropFrame(original, getResources());
            // The slot's control points are applied with fixed 1000 by 1000 extents.
            drawableItem.setPoints(getResources(), layouts.get(i), 1000.0F, 1000.0F);
            drawableItem.setUri(paths.get(i));
            filmStripView.addLayerOrSticker(drawableItem);
            // scaleLastImage works on the item just added, so it must follow addLayerOrSticker.
            filmStripView.scaleLastImage(this, drawableItem.getImageWidth(), drawableItem.getImageHeight(), drawableItem.getBounds());

        }

    }

    /**
     * Cache lookups run on the background thread, and a path with no cached bitmap is skipped. All
     * view changes happen in onPostExecute.
     */
    private void addStickers(final ArrayList<String> stickerPathList) {

        new AsyncTask<Void, Void, Void>() {

            LoadingDialog dialog;
            // Read in the background, then placed on the strip in onPostExecute, on the thread
            // that draws it.
            final List<Bitmap> bitmaps = new ArrayList<Bitmap>();

            @Override
            protected Void doInBackground(Void... params) {

                if (stickerPathList != null) {
                    for (int index = 0; index < stickerPathList.size(); index++) {

                        Bitmap bitmap = BitmapCache.getInstance().getBitmap(stickerPathList.get(index));
                        if (bitmap != null) {
                            bitmaps.add(bitmap);
                        }
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                for (Bitmap bitmap : bitmaps) {
                    FrameView drawableStickerItem = new FrameView(bitmap, getResources());
                    filmStripView.addOverlay(drawableStickerItem);


                    // Centres each overlay on the view. For example, a 1080x1800 view and a
                    // 200x100 sticker give pos {440, 850}.
                    int pos[] = {(filmStripView.getWidth() / 2) - (bitmap.getWidth() / 2), (filmStripView.getHeight() / 2) - (bitmap.getHeight() / 2)};
                    filmStripView.placeOverlay(FilmStripActivity.this, true, pos);
                }
                // The loading dialog is opened in onPreExecute and closed here after all stickers
                // are placed.
                if (dialog != null)
                    dialog.close();

                filmStripView.invalidate();

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog = new LoadingDialog(FilmStripActivity.this);

            }

        }.execute();

    }

    /**
     * Decoding runs on the calling thread. If decoding fails it returns null and nothing is added.
     */
    private void addTextImage(String path) {

        Bitmap original = BitmapFactory.decodeFile(path);


        if (original != null) {

            FrameView drawableStickerItem = new FrameView(original, getResources());
            filmStripView.addOverlay(drawableStickerItem);
            // Uses the same centring as addStickers: view centre minus half the bitmap size.
            int pos[] = {(filmStripView.getWidth() / 2) - (original.getWidth() / 2), (filmStripView.getHeight() / 2) - (original.getHeight() / 2)};
            filmStripView.placeOverlay(this, true, pos);
            filmStripView.invalidate();

        }

    }

    private void saveImage(Bitmap bitmap) {
        // The task receives the progress layout from the screen along with the bitmap to save.
        new ImageSaveTask(this, bitmap,(LinearLayout)findViewById(R.id.layout_progress)).execute();
    }





    /**
     * Only swaps 21 and 22, so any other value is left as it is. Because the orientation is
     * static, it carries over to later instances of this activity. The relayout uses the size
     * measured at the last layout pass.
     */
    public void toggleMode() {
        resetStrip();
        if (FilmStripView.orientation == 22) {
            FilmStripView.orientation = 21;

        } else if (FilmStripView.orientation == 21) {
            FilmStripView.orientation = 22;

        }
        filmStripView.setCurrentMode(FilmStripView.orientation);
        layoutStrip(filmStripView.getMeasuredWidth(), filmStripView.getMeasuredHeight());
    }


    /**
     * Its background step does nothing. It is there so the progress dialog is shown before
     * toggleMode runs on the UI thread in onPostExecute.
     */
    private class ChangeModeTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog;

        public ChangeModeTask() {
            dialog = new ProgressDialog(FilmStripActivity.this);
            dialog.setMessage(getString(R.string.processing));
            dialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog shown in onPreExecute is dismissed here, and scrolling restarts from the
            // origin for the new orientation. The strip's list is rebuilt here, on the thread that
            // draws it.
            toggleMode();
            dialog.dismiss();
            filmStripView.resetScroll();
            filmStripView.invalidate();

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            dialog.show();
            super.onPreExecute();
        }
    }


    /**
     * Calls removeStickers on the view before the mode change adds the images again.
     */
    public void resetStrip() {
        filmStripView.removeStickers();
    }

    /**
     * Deletes depth first, so a directory's children are removed before the directory itself.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case stickerRequestCode:
                    ArrayList<String> stickerPathList = data.getStringArrayListExtra("StickerpathList");

                    addStickers(stickerPathList);
                    break;
                case textRequestCode:

                    if (resultCode == RESULT_OK) {
                        if (data != null) {

                            String path = data.getStringExtra("textimgurl");
                            if (path != null) {
                                addTextImage(path);
                            }


                        }
                    }
                    break;

                case 200:
                    boolean status = false;

                    // Example: with defaultSizeMode off and a 1080x1920 screen, the request is
                    // 540x960. With it on, the request is 300x300.
                    int reqWidth = defaultSizeMode ? 300 : screenSize.x / 2;
                    int reqHeight = defaultSizeMode ? 300 : screenSize.y / 2;

                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            status = extras.getBoolean("bitmapchanged");
                        }
                    }

                    // With defaultSizeMode off, the view is only redrawn and the pending URI is
                    // cleared.
                    if (!defaultSizeMode) {
                        filmStripView.invalidate();
                        currentUri = null;
                    } else {

                        Bitmap bitmap = BitmapLoader.loadBitmap(this, currentUri, reqWidth, reqHeight);

                        for (Object item : filmStripView.getImages()) {

                            if (item.equals(selectedItem)) {

                                selectedItem.setBitmap(bitmap);
                                selectedItem.setUri(currentUri);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The first back press closes an open style panel. Otherwise an ad may be shown, the cache
     * directory is deleted and the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (stylePanel.isShown()) {
            stylePanel.setVisibility(View.GONE);
            styleButton.setImageResource(R.drawable.btn_borderstyle_normal);

        } else {
            if(AdManager.isEnabled(getApplication()))
            AdManager.show(this);
            deleteRecursive(new File(GridTemplates.create(this).cacheDir));
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.image_view_edit:
                // Edit mode is set to true right before it is read, so the selected icon is
                // expected.
                filmStripView.setmIsEditMode(true);
                editButton.setImageResource(R.drawable.btn_edit_selected);
                if (filmStripView.isEditMode()) {
                    editButton.setImageResource(R.drawable.btn_edit_selected);
                } else {
                    editButton.setImageResource(R.drawable.btn_edit_normal);
                }
                stylePanel.setVisibility(View.GONE);
                styleButton.setImageResource(R.drawable.btn_borderstyle_normal);
                break;



            case R.id.image_view_no_border:
                // Each border style writes the static Mode.current, then invalidates the view so
                // it redraws with the new value.
                Mode.current = 333;
                filmStripView.invalidate();
                stylePanel.setVisibility(View.GONE);
                styleButton.setImageResource(R.drawable.btn_borderstyle_normal);
                break;

            case R.id.image_view_strip:
                Mode.current = 111;
                filmStripView.invalidate();
                stylePanel.setVisibility(View.GONE);
                styleButton.setImageResource(R.drawable.btn_borderstyle_normal);
                break;

            case R.id.image_view_plain_border:
                Mode.current = 222;
                filmStripView.invalidate();
                stylePanel.setVisibility(View.GONE);
                styleButton.setImageResource(R.drawable.btn_borderstyle_normal);
                break;

            case R.id.image_view_change_mode:
                stylePanel.setVisibility(View.GONE);
                styleButton.setImageResource(R.drawable.btn_borderstyle_normal);
                new ChangeModeTask().execute();
                break;

            case R.id.image_view_save:
                // An empty strip is not rendered; a toast is shown instead.
                if (filmStripView.getImages().size() > 0) {
                    filmStripView.editMode = true;
                    Bitmap strip = renderStrip();
                    filmStripView.editMode = false;
                    saveImage(strip);
                    return;
                }
                Toast.makeText(this, getString(R.string.toast_msg_save_clicked), Toast.LENGTH_LONG).show();
                break;

            case R.id.image_view_text:
                // The text editor receives drawable ids for its back button, done button and top
                // bar. Its result is read as the "textimgurl" extra.
                startActivityForResult(new Intent(this, TextArtLibActivity.class)
                        .putExtra(IntentKeys.BACK_BUTTON, R.drawable.ic_back)
                        .putExtra(IntentKeys.DONE_BUTTON, R.drawable.selector_done_sticker)
                        .putExtra(IntentKeys.TOP_BAR, R.drawable.bg_searchbar), textRequestCode);
                break;

            case R.id.image_view_sticker:
                // The sticker picker receives the same drawables under plain string keys. Its
                // result is read as the "StickerpathList" extra.
                startActivityForResult(new Intent(this, StickerCategoryActivity.class)
                        .putExtra("back_button", R.drawable.ic_back)
                        .putExtra("done_button", R.drawable.selector_done_sticker)
                        .putExtra("top_bar", R.drawable.bg_searchbar), stickerRequestCode);
                break;

            case R.id.image_view_style:

                // toggles the style panel
                if (stylePanel.isShown()) {
                    stylePanel.setVisibility(View.GONE);
                    styleButton.setImageResource(R.drawable.btn_borderstyle_normal);

                } else {
                    styleButton.setImageResource(R.drawable.btn_borderstyle_selected);
                    stylePanel.setVisibility(View.VISIBLE);

                }

                break;

        }
    }
    /**
     * Sends a click on a view through the same path as the system back key.
     */
    public void onClickBack(View v){
        onBackPressed();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews, which looks up views from it.
        setContentView(R.layout.film_strip_activity_sticker);
        initViews();
        if(AdManager.isEnabled(getApplication()))
        AdManager.show(this);
    }

    /**
     * The two bitmaps are static on FilmStripView. Setting them to null after recycling means
     * later code finds null rather than a recycled bitmap.
     */
    @Override
    protected void onDestroy() {

        if (FilmStripView.rotatedSquareBitmap != null) {
            FilmStripView.rotatedSquareBitmap.recycle();
            FilmStripView.rotatedSquareBitmap = null;
        }

        if (FilmStripView.squareBitmap != null) {
            FilmStripView.squareBitmap.recycle();
            FilmStripView.squareBitmap = null;
        }

        System.gc();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    @Override
    public void onResume() {
        super.onResume();
    }
}
