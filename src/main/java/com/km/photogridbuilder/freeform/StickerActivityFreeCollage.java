/*
 * Runs a free-form collage screen in which photos, stickers and text-art images are laid over a
 * tiled texture on a StickerViewFreeCollage canvas, with freehand drawing, undo and redo. Toolbar
 * clicks reach onClick, which either switches panels at once or starts a picker activity. The
 * picker's result comes back to onActivityResult, which loads bitmaps in AsyncTasks and adds the
 * items to the view on the UI thread. The handlers share several fields: selectedUris, which
 * onActivityResult writes and LoadImagesTask reads; screenSize, which onCreate sets before
 * textures and placement use it; and brushSettings, which onDrawingObjectChanged fills and
 * toggleDrawPanel passes to the brush picker. Back presses close one open panel at a time before
 * the screen finishes, and tapping an item asks for confirmation before removing it.
 */
package com.km.photogridbuilder.freeform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.km.drawonphotolib.BrushColorPicker;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.photogridbuilder.R;
import com.km.textartlib.TextArtLibActivity;

import app.grid.io.ImageSaveTask;
import app.resources.IntentKeys;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import brush.BrushSettings;

import drawing.DrawingObjectListener;
import drawing.ToolType;

import collage.ImageItem;
import collage.MultiTouchController;
import collage.StickerItem;
import collage.TextItem;
import collage.TextureResources;

import drawing.DrawingObject;
import drawing.EraserTool;

import cache.BitmapCache;
import util.BitmapLoader;
import app.grid.prefs.ColorPrefs;
import util.LoadingDialog;
import files.FileHelper;
import files.ImageImportTask;
import ads.AdManager;

/**
 * Acts as the click handler for every toolbar view, as the tap listener of the sticker view and as
 * the listener for drawing-tool changes.
 */
public class StickerActivityFreeCollage extends Activity implements OnClickListener, StickerViewFreeCollage.OnTapListener, DrawingObjectListener
{
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. The two
     * final instance fields have constant initialisers, so Java accepts them as switch case
     * labels.
     */
    private static final int REQUEST_OPEN_IMAGE = 100;
    private final int requestSticker = 1001;
    private final int requestTextArt = 1100;
    /**
     * A new picker replaces this one on every toggleDrawPanel call. onBackPressed checks whether
     * it is visible to decide whether back closes the brush panel.
     */
    public BrushColorPicker freehandDrawer;
    private RelativeLayout colorContainer;
    private StickerViewFreeCollage stickerView;
    /**
     * Also sent to the text-art screen under IntentKeys.TEXTURE_INDEX when text is added.
     */
    private int textureResId;
    private ArrayList<String> fontNames = new ArrayList<String>();
    private ProgressDialog savingDialog;
    /**
     * Created with mkdirs in onCreate when TextureResources.savePath does not exist yet.
     */
    private static File saveDir;
    private Context activityContext;
    private String title;
    private ImageView toolsDialogButton;
    private RelativeLayout hintLayout;
    private View topBar;
    private View colorPickerView;
    /**
     * The brush fields from here on are copied from the current DrawingObject in
     * onDrawingObjectChanged and are then packed into brushSettings.
     */
    private int brushSize;
    private int brushHardness;
    private int brushSpacing;
    private int brushColor;
    private DrawingObject drawingObject;
    private boolean useSecondColor;
    private int brushAlpha;
    /**
     * Display size in pixels, set in onCreate. It sizes the tiled background, caps image sampling
     * at half of each side and bounds the random sticker placement, so it must be set before any
     * of these run.
     */
    private Point screenSize;
    private LinearLayout bottomBar;
    private View textureOptions;
    private LinearLayout textureContainer;
    /**
     * Shown in LoadImagesTask.onPreExecute and dismissed in its onPostExecute, so it must be
     * created in onCreate before any image result arrives.
     */
    private ProgressDialog waitDialog = null;
    private BrushSettings brushSettings;
    /**
     * Replaced with a new list on each image result and read from the background thread by
     * LoadImagesTask.
     */
    ArrayList<Uri> selectedUris = new ArrayList<Uri>();
    boolean keepStickers = true;

    /**
     * Inflates one category cell per entry of TextureResources.textureIcons into textureContainer.
     * One listener body per cell maps the cell back to its texture through the view id.
     */
    private void addTextureIcons()
    {
        LayoutInflater inflater = (LayoutInflater) StickerActivityFreeCollage.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE); //allows us to infalate XML elements to actual elements

        for (int i = 0; i < TextureResources.textureIcons.length; i++)
        {
            RelativeLayout viewCategory = (RelativeLayout) inflater.inflate(R.layout.free_collage_layout_category, null);
            // Offsetting the id by 1000 lets the click handler recover the index. For example, the
            // third icon gets id 1002 and a click on it reads textureIcons[2].
            viewCategory.setId(1000 + i);
            viewCategory.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View view)
                {
                    int resId = TextureResources.textureIcons[view.getId() - 1000];
                    // textureResId holds the drawable resource id, not the position. It is the
                    // same kind of value pickRandom sets in onCreate and createTiledBackground
                    // expects.
                    textureResId = resId;
                    // Rebuilds a screen-sized tiled bitmap from the chosen drawable and hands it
                    // to the view as the new background.
                    Bitmap bmp = createTiledBackground(resId);
                    stickerView.setTexture(bmp);
                    stickerView.invalidate();
                }
            });
            ((ImageView) viewCategory.findViewById(R.id.imageViewCategoryIcon)).setImageResource(TextureResources.textureIcons[i]);
            textureContainer.addView(viewCategory);
        }

    }

    /**
     * Formats the colour as # followed by eight upper-case hex digits in ARGB order. For example,
     * Color.WHITE (-1) gives "#FFFFFFFF" and 0xFF00FF00 gives "#FF00FF00". The mask keeps all 32
     * bits, so a negative int prints as its unsigned bit pattern rather than with a minus sign.
     */
    private String toHexColor(int color)
    {
        return String.format("#%08X", (0xFFFFFFFF & color));
    }

    /**
     * Walks the tree depth first and sets every descendant, then the view itself, to GONE. It is
     * used when the texture panel starts sliding away.
     */
    private void hideViewTree(View v)
    {
        if (v instanceof ViewGroup)
        {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++)
            {
                View child = vg.getChildAt(i);
                hideViewTree(child);
            }
        }
        v.setVisibility(View.GONE);
    }

    /**
     * The mirror of hideViewTree. It is needed because the texture Done action leaves every child
     * GONE, not just the panel.
     */
    private void showViewTree(View v)
    {
        if (v instanceof ViewGroup)
        {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++)
            {
                View child = vg.getChildAt(i);
                showViewTree(child);
            }
        }
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the display size in pixels through Display.getSize. If that method is missing at
     * runtime, the NoSuchMethodError is caught and the size is read with the older getWidth and
     * getHeight calls.
     */
    @Deprecated
    @SuppressLint("NewApi")
    private static Point getScreenSize(Display display)
    {
        Point p = new Point();
        try
        {
            display.getSize(p);
        }
        catch (NoSuchMethodError e)
        {
            p.x = display.getWidth();
            p.y = display.getHeight();
        }
        return p;
    }

    /**
     * Renders the sticker view into a new ARGB_8888 bitmap of the view's own size. The view must
     * already be laid out, because Bitmap.createBitmap throws IllegalArgumentException for a zero
     * width or height.
     */
    private Bitmap captureStickerView()
    {
        Bitmap b = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        stickerView.draw(canvas);
        return b;
    }

    /**
     * Returns a uniformly chosen element. An empty array makes Random.nextInt(0) throw
     * IllegalArgumentException.
     */
    public static int pickRandom(int[] values)
    {
        int rnd = new Random().nextInt(values.length);
        return values[rnd];
    }

    private void saveCollage(Bitmap b)
    {
        // Hands the captured bitmap to ImageSaveTask, together with the progress layout it can use
        // while it saves.
        new ImageSaveTask(this, b, (LinearLayout) findViewById(R.id.layout_progress)).execute();
    }

    /**
     * Inflates the yes/no dialog and shows it before wiring the buttons, which is fine because
     * clicks can only arrive after show. Yes removes the tapped item from the view and both
     * buttons dismiss the dialog.
     */
    private void showConfirmDialog(final Object item, MultiTouchController.TouchPointInfo touchPointInfo)
    {
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_dialog, null, false);
        alertBuilder.setView(dialogView);
        final Button yes = (Button) dialogView.findViewById(R.id.buttonDialogYes);
        final Button no = (Button) dialogView.findViewById(R.id.buttonDialogNo);
        final AlertDialog dialog = alertBuilder.create();
        dialog.show();
        yes.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                stickerView.removeItem(item);
                dialog.dismiss();
            }
        });

        no.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });
    }

    private void addImageFromFile(String imagePath)
    {
        // Decodes the file at full size. If decoding returns null, nothing is added and the method
        // returns quietly.
        Bitmap b = BitmapFactory.decodeFile(imagePath);
        if (b != null)
        {
            TextItem item = new TextItem(b, getResources());
            stickerView.addItem(item);
            // Centres the bitmap in the view. For example, a 400x200 bitmap in a 1080x1920 view
            // gets topLeft (340, 860).
            int[] topLeft = new int[] { stickerView.getWidth() / 2 - b.getWidth() / 2, stickerView.getHeight() / 2 - b.getHeight() / 2 };
            stickerView.placeTextItem(this, true, topLeft);
            stickerView.invalidate();
        }
    }

    /**
     * Rebuilds the last item of the view as a new ImageItem with a new colour or path and places
     * it at a random spot. It does nothing when the list is empty or its last entry is not an
     * ImageItem.
     */
    private void replaceLastSticker(String path, int color)
    {
        Random random = new Random();
        int targetWidth = screenSize.x;
        int targetHeight = screenSize.y;

        // The random point lies in [W/4, W-100) horizontally and [H/4, H-100) vertically. For
        // W=1080 this gives minX=270, incx=710, so x runs from 270 to 979. nextInt needs a
        // positive bound, so the screen must be wider and taller than about 134 pixels.
        int minX = (int) (0.25 * targetWidth);
        int minY = (int) (0.25 * targetHeight);

        int incx = targetWidth - minX - 100;
        int incy = targetHeight - minY - 100;
        int x = minX + random.nextInt(incx);
        int y = minY + random.nextInt(incy);

        Resources resources = getResources();
        if (stickerView.getImages().size() > 0)
        {
            Object last = stickerView.getImages().get(stickerView.getImages().size() - 1);
            if (last instanceof ImageItem)
            {

                // A colour of 0 means "keep the last item's colour", so fully transparent black
                // can never be passed in as a new colour.
                if (color == 0)
                {
                    color = ((ImageItem) last).getColor();
                }

                // A null path likewise keeps the last item's current path. The original path is
                // always carried over.
                if (path == null)
                {
                    path = ((ImageItem) last).getPath();
                }
                ImageItem lastItem = (ImageItem) last;

                String origPath = lastItem.getOriginalPath();
                String outCol = toHexColor(color);

                int outputSize = (int) lastItem.getSize();
                // The transform listener is read before the old item leaves the list, and it is
                // attached to the replacement further down so that transform callbacks keep
                // flowing.
                StickerItem.TransformListener listener = lastItem.getTransformListener();
                // The item is removed directly from the list that getImages returns, and the
                // replacement is then appended, so it becomes the last item again.
                stickerView.getImages().remove(last); // remove last sticker
                ImageItem sticker = new ImageItem(origPath, path, outputSize, color, outCol, resources, getBaseContext());

                sticker.setFlipEnabled(true);
                sticker.setLocked(true);

                stickerView.addItem(sticker);
                // The box is 100 pixels wide and 50 tall, with its bottom edge at the random y.
                RectF rf = new RectF(x, y - 50, x + 100, y);
                stickerView.updateLastItem(this, rf);

                if (listener != null)
                {
                    sticker.setTransformListener(listener);
                }
                stickerView.invalidate();
            }
        }
    }

    @Override
    public void onTap(Object item, MultiTouchController.TouchPointInfo touchPointInfo)
    {
        // A tap that hits no item is ignored. Only a hit asks whether to delete.
        if (item != null)
        {
            showConfirmDialog(item, touchPointInfo);
        }
    }

    /**
     * Installs the new tool on the view, then copies its colour, alpha, size, hardness and spacing
     * into the brush fields and a fresh BrushSettings. The next toggleDrawPanel passes that
     * BrushSettings on. The object must be a DrawingObject, or the cast throws ClassCastException.
     */
    @Override
    public void onDrawingObjectChanged(Object object)
    {
        if (object != null)
        {
            stickerView.setDrawingObject(object);
            drawingObject = ((DrawingObject) object);
            brushColor = drawingObject.getColor();
            brushAlpha = drawingObject.getAlpha();
            // The float size is truncated toward zero, so 12.9 becomes 12.
            brushSize = (int) drawingObject.getSize();
            brushHardness = drawingObject.getHardness();
            brushSpacing = drawingObject.getSpacing();

            brushSettings = new BrushSettings();
            brushSettings.setColor(brushColor);
            brushSettings.setAlpha(brushAlpha);
            brushSettings.setSize(brushSize);
            brushSettings.setHardness(brushHardness);
            brushSettings.setSpacing(brushSpacing);
        }
    }

    /**
     * Paints the drawable repeated on both axes across a bitmap the size of the screen. The
     * resource must be a BitmapDrawable for the cast to succeed, and screenSize must already be
     * set.
     */
    protected Bitmap createTiledBackground(int resId)
    {

        int width = screenSize.x;
        int height = screenSize.y;

        Rect rect = new Rect(0, 0, width, height);

        BitmapDrawable backTiled = (BitmapDrawable) getResources().getDrawable(resId);
        backTiled.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        backTiled.setBounds(rect);
        backTiled.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data)
    {
        try
        {
            // Any non-OK result only marks this activity's own result as cancelled. Every
            // exception below is caught and printed, so a failed result never crashes the screen.
            if (resultCode == RESULT_OK)
            {
                switch (requestCode)
                {
                    // A null data URI leaves the list empty, and LoadImagesTask still runs, so
                    // only the wait dialog and a redraw happen.
                    case 10:
                        selectedUris = new ArrayList<Uri>();
                        Uri image = data.getData();
                        if (image != null)
                        {
                            selectedUris.add(image);
                            if (selectedUris != null)
                            {
                                new LoadImagesTask().execute();

                            }
                        }
                        else
                        {
                            if (selectedUris != null)
                            {
                                new LoadImagesTask().execute();

                            }
                        }
                        break;

                    case requestSticker:
                        try
                        {
                            ArrayList<String> stickerPathList = data.getStringArrayListExtra("StickerpathList");
                            // Stickers come from BitmapCache by path, and paths with no cached
                            // bitmap are skipped. Bitmaps are loaded in doInBackground, each item
                            // is added on the UI thread, and the canvas is redrawn once, after all
                            // of them, in onPostExecute.
                            new AsyncTask<Void, Void, Void>()
                            {
                                // Created in onPreExecute on the UI thread and dismissed in
                                // onPostExecute.
                                LoadingDialog busyDialog;

                                @Override
                                protected Void doInBackground(Void... params)
                                {
                                    if (stickerPathList != null)
                                    {

                                        for (int i = 0; i < stickerPathList.size(); i++)
                                        {
                                            Bitmap bitmap = BitmapCache.getInstance().get(stickerPathList.get(i));

                                            if (bitmap != null)
                                            {
                                                // The item is built on the worker thread. The lambda
                                                // captures both the item and the bitmap, which are
                                                // effectively final on each loop pass.
                                                TextItem item = new TextItem(bitmap, getResources());
                                                runOnUiThread(() -> {
                                                    stickerView.addItem(item);
                                                    // Centres each sticker by its bitmap size, so
                                                    // stickers of the same size land on the same spot.
                                                    int[] topLeft = new int[] { stickerView.getWidth() / 2 - bitmap.getWidth() / 2,
                                                                    stickerView.getHeight() / 2 - bitmap.getHeight() / 2 };
                                                    stickerView.placeTextItem(StickerActivityFreeCollage.this, true, topLeft);
                                                });
                                            }
                                        }
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result)
                                {
                                    super.onPostExecute(result);
                                    if (busyDialog != null)
                                    {
                                        busyDialog.dismiss();
                                    }

                                    stickerView.invalidate();
                                }

                                @Override
                                protected void onPreExecute()
                                {
                                    super.onPreExecute();
                                    busyDialog = new LoadingDialog(StickerActivityFreeCollage.this);
                                }

                            }.execute();

                        }
                        catch (Exception e1)
                        {
                            e1.printStackTrace();
                        }

                        break;
                    // The text-art screen returns a file path under "textimgurl". The rendered
                    // image is then added like a centred sticker, and the tools button is shown
                    // again in every case.
                    case requestTextArt:
                        try
                        {
                            String imagePath = null;
                            if (resultCode == Activity.RESULT_OK && data != null)
                            {
                                imagePath = data.getStringExtra("textimgurl");
                                if (imagePath != null)
                                {
                                    addImageFromFile(imagePath);
                                }
                            }
                            toolsDialogButton.setVisibility(View.VISIBLE);

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 20:
                        // Any URI returned here, even null, becomes the single entry for
                        // LoadImagesTask.
                        selectedUris = new ArrayList<Uri>();
                        selectedUris.add(data.getData());
                        if (selectedUris != null)
                        {
                            new LoadImagesTask().execute();

                        }
                        break;
                    case REQUEST_OPEN_IMAGE:
                        selectedUris = new ArrayList<Uri>();
                        if (resultCode == Activity.RESULT_OK)
                        {
                            if (data != null)
                            {
                                Uri singleUri = data.getData();
                                if (singleUri != null)
                                {
                                    // From Android Q on, the URI is also imported to a file. That
                                    // callback only logs the imported path, and the URI is loaded
                                    // at once below without waiting for the import.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                                    {
                                        new ImageImportTask(StickerActivityFreeCollage.this, data.getData(), new ImageImportTask.ImportCallback()
                                        {
                                            @Override
                                            public void onImported(Uri originalUri, File importedFile, boolean success)
                                            {
                                                if (importedFile != null && importedFile.exists())
                                                {

                                                    Log.e("KM", "Imported :" + importedFile.getAbsolutePath());

                                                }
                                            }
                                        }).execute();
                                    }
                                    selectedUris.add(singleUri);
                                    if (selectedUris != null)
                                    {
                                        new LoadImagesTask().execute();

                                    }
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
            else
            {
                setResult(Activity.RESULT_CANCELED);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each back press first turns freehand mode off. It then closes the brush picker if visible,
     * or else the first shown of the top bar, texture panel and bottom bar, in that order. Only
     * when none is open does it show an ad if one is ready and finish the screen.
     */
    @Override
    public void onBackPressed()
    {
        stickerView.setFreHandDrawMode(false);
        if (freehandDrawer != null && freehandDrawer.isVisible())
        {
            colorContainer.removeView(colorPickerView);
            colorContainer.setClickable(false);
            freehandDrawer.hide();
        }
        else
        {
            if (topBar.isShown())
            {
                topBar.setVisibility(View.GONE);
                topBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim));
            }
            else if (textureOptions.isShown())
            {

                // The texture panel stays visible while it slides away and is set to GONE only in
                // onAnimationEnd.
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
                anim.setAnimationListener(new AnimationListener()
                {

                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        textureOptions.setVisibility(View.GONE);
                    }
                });
                textureOptions.startAnimation(anim);

            }
            else if (bottomBar.isShown())
            {
                bottomBar.setVisibility(View.GONE);
                bottomBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim));

            }
            else
            {

                if (AdManager.isAdReady(getApplication()))
                {
                    AdManager.showAd(this);
                }

                finish();
                return;
            }
            // Reached after closing a bar or panel, so the tools button returns whenever the
            // screen stays open.
            toolsDialogButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Cases that only change panels return early. Just the text-art and sticker cases break out
     * with an intent and a request code to the shared startActivityForResult at the end.
     */
    @Override
    public void onClick(View view)
    {
        Intent intent;
        int code;
        switch (view.getId())
        {
            case R.id.imageViewOpenImage:
                keepStickers = false;
                toolsDialogButton.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.GONE);
                // The Google Photos picker is used when that app is installed and ColorPrefs does
                // not report the picker as disabled. Otherwise any image picker may answer.
                if (FileHelper.isPackageInstalled(getApplicationContext(), "com.google.android.apps.photos")
                                && !ColorPrefs.isPickerDisabled(StickerActivityFreeCollage.this))
                {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setPackage("com.google.android.apps.photos");
                    intent.setType("image/*");

                }
                else
                {

                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                }
                // If no activity can handle the intent, the click does nothing.
                if (intent.resolveActivity(getPackageManager()) == null)
                {
                    return;
                }

                startActivityForResult(intent, REQUEST_OPEN_IMAGE);
                return;

            case R.id.imageViewSave:
                bottomBar.setVisibility(View.GONE);
                toolsDialogButton.setVisibility(View.VISIBLE);
                topBar.setVisibility(View.GONE);
                textureOptions.setVisibility(View.GONE);
                code = R.string.toast_msg_save_clicked;
                // A collage is saved only when the view reports sticker items. Otherwise a toast
                // is shown instead.
                if (stickerView.hasStickerItems())
                {
                    stickerView.setFreHandDrawMode(false);
                    // isCapturing is true only for the synchronous draw inside captureStickerView
                    // and is reset before the save task starts.
                    stickerView.isCapturing = true;
                    Bitmap b = captureStickerView();
                    stickerView.isCapturing = false;
                    saveCollage(b);
                    return;
                }
                Toast.makeText(this, getString(code), Toast.LENGTH_LONG).show();
                return;

            case R.id.imageViewUndoClick:
                // Undo and redo switch the view into freehand mode first and then step its
                // history.
                stickerView.setFreHandDrawMode(true);
                stickerView.undo();
                return;
            case R.id.imageViewRedoClick:
                stickerView.setFreHandDrawMode(true);
                stickerView.redo();
                return;

            case R.id.imageViewDoneClick:
                toolsDialogButton.setVisibility(View.VISIBLE);
                stickerView.setFreHandDrawMode(false);
                if (topBar.isShown())
                {
                    topBar.setVisibility(View.GONE);
                }
                return;

            case R.id.imageViewBrushSize:
                toggleDrawPanel();
                return;
            case R.id.imageViewDrawFreehand:
                bottomBar.setVisibility(View.GONE);

                toolsDialogButton.setVisibility(View.GONE);
                textureOptions.setVisibility(View.GONE);

                topBar.setVisibility(View.VISIBLE);
                topBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
                stickerView.setFreHandDrawMode(true);
                // entering freehand mode also opens the brush panel
                toggleDrawPanel();
                return;
            // The extras style the text-art screen and turn off its font, shader and hot-metal
            // tabs.
            case R.id.imageViewAddText:
                bottomBar.setVisibility(View.GONE);
                toolsDialogButton.setVisibility(View.GONE);
                topBar.setVisibility(View.GONE);
                textureOptions.setVisibility(View.GONE);
                stickerView.setFreHandDrawMode(false);
                toolsDialogButton.setVisibility(View.VISIBLE);
                stickerView.setFreHandDrawMode(false);
                intent = new Intent(this, TextArtLibActivity.class);
                intent.putExtra(IntentKeys.SHOW_FONT_TAB, false);
                intent.putExtra(IntentKeys.BACK_BUTTON, R.drawable.ic_back);
                intent.putExtra(IntentKeys.DONE_BUTTON, R.drawable.selector_done_sticker);
                intent.putExtra(IntentKeys.TOP_BAR, R.drawable.bg_searchbar);
                intent.putExtra(IntentKeys.FONT_SIZE_BACKGROUND, R.drawable.bg_fontsize_txtart);
                intent.putExtra(IntentKeys.SEEKBAR_THUMB, R.drawable.thumb_txtart);
                intent.putExtra(IntentKeys.SEEKBAR_BACKGROUND, R.drawable.bg_seekbar1);
                intent.putExtra(IntentKeys.INPUT_FIELD_BACKGROUND, R.drawable.inputtextfield);
                intent.putExtra(IntentKeys.TAB_BACKGROUND_SELECTED, R.drawable.tab_selectbackground_selected);
                intent.putExtra(IntentKeys.TAB_BACKGROUND_SELECTED_ALT, R.drawable.tab_selectbackground_selected);
                intent.putExtra(IntentKeys.SHOW_SHADER_TAB, false);
                intent.putExtra(IntentKeys.TEXTURE_INDEX, textureResId);

                intent.putExtra(IntentKeys.SHOW_HOT_METAL_TAB, false);
                code = requestTextArt;

                break;
            case R.id.imageViewSticker:
                bottomBar.setVisibility(View.GONE);
                toolsDialogButton.setVisibility(View.VISIBLE);
                stickerView.setFreHandDrawMode(false);
                // Any slide still running on the texture panel is cancelled before the panel is
                // hidden.
                textureOptions.clearAnimation();
                textureOptions.setVisibility(View.GONE);
                topBar.setVisibility(View.GONE);
                intent = new Intent(this, StickerCategoryActivity.class);

                intent.putExtra("back_button", R.drawable.ic_back);
                intent.putExtra("done_button", R.drawable.selector_done_sticker);
                intent.putExtra("top_bar", R.drawable.bg_searchbar);

                code = requestSticker;
                break;

            case R.id.imageViewTexture:
                bottomBar.setVisibility(View.GONE);

                toolsDialogButton.setVisibility(View.GONE);
                stickerView.setFreHandDrawMode(false);
                topBar.setVisibility(View.GONE);
                textureOptions.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
                // Restores the children that hideViewTree set to GONE the last time the panel was
                // closed.
                showViewTree(textureContainer);
                textureOptions.setVisibility(View.VISIBLE);

                return;
            case R.id.imageViewTextureDone:
                if (textureOptions.isShown())
                {

                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
                    // The children are hidden as soon as the slide starts, and the panel itself is
                    // hidden only when the slide ends.
                    anim.setAnimationListener(new AnimationListener()
                    {

                        @Override
                        public void onAnimationStart(Animation animation)
                        {
                            hideViewTree(textureContainer);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation)
                        {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                            textureOptions.setVisibility(View.GONE);

                        }
                    });
                    textureOptions.startAnimation(anim);
                    toolsDialogButton.setVisibility(View.VISIBLE);
                    stickerView.setFreHandDrawMode(false);

                }
                return;
            default:

                return;
        }
        // Only the text-art and sticker cases reach this point, each with its own request code.
        startActivityForResult(intent, code);
    }

    public void onClickBack(View view)
    {
        // Routed through onBackPressed, so the on-screen back button closes panels in the same
        // order as the hardware key.
        onBackPressed();
    }

    public void onClickCloseHint(View view)
    {
        // INVISIBLE hides the hint but keeps its space in the layout.
        hintLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Toggles the bottom tool bar, sliding it down when shown and up when hidden.
     */
    public void onClickShowToolsDialog(View view)
    {
        if (bottomBar.isShown())
        {
            bottomBar.setVisibility(View.GONE);
            bottomBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim));
        }
        else
        {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The order of steps matters. The sticker view and the texture views are looked up before
        // the listeners and icons use them, and screenSize is read before the first tiled
        // background is built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_free_collage);
        activityContext = this;
        savingDialog = new ProgressDialog(activityContext);
        savingDialog.setMessage(getString(R.string.saving_image));
        savingDialog.setCancelable(false);
        // Hides any soft keyboard that is still attached to a focused view.
        View view = getCurrentFocus();
        if (view != null)
        {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        Intent intent = getIntent();
        if (intent != null)
        {
            title = intent.getStringExtra("titleKey");
        }

        saveDir = new File(TextureResources.savePath);
        if (!saveDir.exists())
        {
            saveDir.mkdirs();
        }
        toolsDialogButton = (ImageView) findViewById(R.id.imageViewShowToolSDialog);
        toolsDialogButton.setVisibility(View.VISIBLE);
        hintLayout = (RelativeLayout) findViewById(R.id.relativeLayoutActivityStickerInfo);
        stickerView = (StickerViewFreeCollage) findViewById(R.id.sticker);
        stickerView.setOnTapListener(this);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // With useSecondColor false, color_1 from the default preferences (white if missing)
        // becomes the draw colour.
        if (useSecondColor)
        {
            int color = sharedPreferences.getInt("color_2", Color.WHITE);
            replaceLastSticker(null, color);
        }
        else
        {
            int color = sharedPreferences.getInt("color_1", Color.WHITE);
            stickerView.setDrawColor(color);
        }

        textureOptions = findViewById(R.id.teture_option);
        textureContainer = (LinearLayout) findViewById(R.id.containerTexturesFreeForm);
        addTextureIcons();
        textureOptions.setVisibility(View.GONE);

        bottomBar = (LinearLayout) findViewById(R.id.layoutBottomBar);
        topBar = findViewById(R.id.layouttopBarFreeHand);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screenSize = getScreenSize(display);
        // The starting background is a random texture. textureResId keeps it so the text-art
        // screen can receive it later.
        textureResId = pickRandom(TextureResources.textureIcons);
        Bitmap bmp = createTiledBackground(textureResId);
        stickerView.setTexture(bmp);
        stickerView.invalidate();

        fontNames.clear();
        final String[] fontsName = getResources().getStringArray(R.array.font_names);
        for (int i = 0; i < fontsName.length; i++)
        {
            fontNames.add(fontsName[i]);
        }

        // The default tool is an eraser with size and hardness 15, whose colour and alpha come
        // from the colour saved in ColorPrefs.
        EraserTool eraserTool = new EraserTool();
        eraserTool.setColor(ColorPrefs.getColor(this));
        eraserTool.setSize(15.0F);
        eraserTool.setHardness(15.0F);
        eraserTool.setToolType(ToolType.ERASER);
        eraserTool.setAlpha(Color.alpha(ColorPrefs.getColor(this)));
        stickerView.setDrawingObject(eraserTool);
        stickerView.invalidate();
        waitDialog = new ProgressDialog(this);
        waitDialog.setTitle(getString(R.string.please_wait));
        waitDialog.setCancelable(false);
        waitDialog.setMessage(getString(R.string.create_collage));
        if (AdManager.isAdReady(getApplication()))
        {
            AdManager.showAd(this);
        }

    }

    /**
     * Builds a new BrushColorPicker on every call, passing brushSettings, which stays null until
     * the first onDrawingObjectChanged. Whether the panel is open is read from the picker view
     * last added, not from the new picker. colorContainer is looked up on the show path, which
     * first drops the last picker (a confirm or cancel only hides it). onBackPressed uses it only
     * while the picker is visible.
     */
    public void toggleDrawPanel()
    {

        freehandDrawer = new BrushColorPicker(this, ColorPrefs.getColor(this), true, new BrushColorPicker.ColorPickerListener()
        {

            @Override
            public void onColorSelected(BrushColorPicker dialog, int selectedColor)
            {
                // The chosen colour is stored in ColorPrefs, which later pickers and the eraser
                // built in onCreate read from.
                ColorPrefs.saveColor(StickerActivityFreeCollage.this, selectedColor);
                colorContainer.setClickable(false);
            }

            @Override
            public void onCancel(BrushColorPicker dialog)
            {
                colorContainer.setClickable(false);
            }

        }, this, brushSettings);
        if (colorPickerView == null || !colorPickerView.isShown())
        {
            colorPickerView = freehandDrawer.getView();
            colorContainer = (RelativeLayout) findViewById(R.id.colorRelative);
            colorContainer.removeAllViews();
            colorContainer.addView(colorPickerView);
            freehandDrawer.show();
            colorContainer.setClickable(true);
        }
        else
        {
            colorContainer.removeView(colorPickerView);
            freehandDrawer.hide();
        }
    }

    /**
     * Loads every URI in selectedUris as a sampled bitmap wrapped in a borderless StickerItem. It
     * reports 1 on success and 0 if any exception occurs.
     */
    class LoadImagesTask extends AsyncTask<Void, Void, Integer>
    {
        @Override
        protected Integer doInBackground(Void... p)
        {
            Integer goodToGo = 1;
            if (selectedUris != null)
            {
                try
                {
                    Resources r = getResources();
                    for (int i = 0; i < selectedUris.size(); i++)
                    {
                        Bitmap bm = null;
                        if (i < selectedUris.size())
                        {
                            // Sampling targets half the screen on each side, for example 540x960
                            // on a 1080x1920 display, which keeps large photos small in memory.
                            bm = BitmapLoader.loadSampled(StickerActivityFreeCollage.this, selectedUris.get(i), screenSize.x / 2, screenSize.y / 2);
                        }
                        StickerItem sticker = new StickerItem(bm, r);
                        sticker.setSourceUri(selectedUris.get(i));
                        sticker.setShowBorder(false);
                        // Added on the UI thread, which draws the list. A null rect is passed
                        // here, unlike the explicit box used in replaceLastSticker.
                        runOnUiThread(() -> {
                            stickerView.addItem(sticker);
                            stickerView.updateLastItem(getBaseContext(), null);
                        });
                    }
                }
                catch (Exception ex)
                {
                    // The exception ends the loop, so URIs after the failing one are not loaded,
                    // while items already queued on the UI thread stay.
                    goodToGo = 0;
                }
            }
            return goodToGo;
        }

        @Override
        protected void onPostExecute(Integer goodToGo)
        {
            if (waitDialog != null)
            {
                waitDialog.dismiss();
            }
            // On failure the screen shows a toast and closes. On success a single redraw shows the
            // new items.
            if (goodToGo == 0)
            {
                Toast.makeText(StickerActivityFreeCollage.this, getString(R.string.unable_create_collage), Toast.LENGTH_SHORT).show();
                StickerActivityFreeCollage.this.finish();
            }
            else
            {
                stickerView.invalidate();
            }
        }

        @Override
        protected void onPreExecute()
        {
            waitDialog.show();
        }
    }

}
