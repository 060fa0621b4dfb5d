/*
 * Runs a collage editor in which photos fill the polygon cells of a chosen layout, while stickers,
 * text images and free-form photos sit on top of a FreeGridsView. Layout geometry comes from
 * getCells and getPolygons. setupCells turns it into PathShape cells using scale factors that
 * mapRect stores as a side effect, then hands the paths to the view. Cell taps and item options
 * start the gallery or the effects editor, and their results come back through onActivityResult,
 * where images are decoded off the main thread and fitted into the target cell or path. Side
 * panels are toggled by onClick and closed one at a time by onBackPressed, which deletes the
 * template cache directory before finishing.
 */
package com.km.photogridbuilder.freegrids;

import app.resources.IntentKeys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.photogridbuilder.EffectsActivity;
import com.km.photogridbuilder.R;
import com.km.photogridbuilder.objects.ImageObject;
import com.km.photogridbuilder.path.PathItemActions.PathItemCallback;
import com.km.photogridbuilder.path.PhotoPathItem;
import com.km.textartlib.TextArtLibActivity;

import app.shape.PathShape;

import cache.BitmapCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ads.AdManager;

import brush.BrushSettings;

import colorpicker.ColorPickerDialog;

import drawing.DrawingObjectListener;
import drawing.ToolType;

import drawing.DrawingObject;
import drawing.EraserTool;

import app.grid.io.ImageSaveTask;

import util.LoadingDialog;

import files.FileHelper;
import files.ImageImportTask;
import files.ImageImportTask.ImportCallback;

/**
 * Free-form grid editor: photos, stickers and text are placed into the grid
 * cells or freely on the canvas, with textures, borders and freehand drawing.
 */
public class FreeGridsActivity extends Activity implements
		View.OnClickListener, FreeGridsView.OnButtonClickListener, FreeGridsView.OnTapListener,
		DrawingObjectListener {

	
	private LinearLayout bottomBar;
	private View textureBar;
	private LinearLayout textureContainer;
	private ImageView showToolsButton;
	private LinearLayout gridStyleContainer;
	/**
	 * Mirrors selectedTexture whenever a texture thumbnail is tapped; onCreate sets only
	 * selectedTexture, so the two can differ until the first tap.
	 */
	protected int textureIndex;
	private View gridTypeLayout;
	private View borderStyleLayout;
	private boolean useSecondColor;
	/**
	 * Drawable resource id of the current texture, not a position in the texture list; it is also
	 * forwarded to the text editor as KEY_TEXTURE_ID.
	 */
	private int selectedTexture;
	/**
	 * 1-based cell number received from the view's onTap; loadImageIntoCell subtracts one before
	 * indexing cells, so a value of 0 would index -1 there.
	 */
	private int selectedCell;
	/**
	 * Cell shapes of the current layout, in the order of the layout's polygon table; rebuilt by
	 * setupCells and set to null by clearCells, which is why loadImageIntoCell and
	 * rebuildGridCells check for null and emptiness first.
	 */
	private ArrayList<PathShape> cells;
	private DrawingObject drawingObject;
	/**
	 * Built from the last tool chosen in onDrawingObjectSelected and passed to the brush picker;
	 * it stays null until that callback fires.
	 */
	private BrushSettings brushSettings;
	/* image object which is currently selected for edit options */
	private Object selectedObject;
	/**
	 * Display size in pixels, read once in onCreate; it bounds photo decoding and feeds mapRect,
	 * so it must be set before setupCells runs.
	 */
	private Point screenSize;
	/**
	 * Layout id handed to getCells, getPolygons and the view; it starts from the intent's "frame"
	 * extra or 0, and a layout thumbnail tap replaces it.
	 */
	private int frameType;
	private Bitmap addPhotoIcon;
	/**
	 * Template-to-pixel factors written by mapRect as a side effect and read by setupCells when it
	 * scales polygon vertices.
	 */
	private float scaleX;
	private float scaleY;
	private View colorPickerView;
	private RelativeLayout colorContainer;
	/**
	 * Callback of the item whose edit was started; placeImageInPath tests the position it reports,
	 * and it is reset to null after the edited image is placed.
	 */
	private com.km.photogridbuilder.path.PathItemActions.PathItemCallback selectedPathItem;
	private FreeGridsView gridView;
	/**
	 * Directory created in onCreate from the template config's effectsDir; being static, it is
	 * shared by every instance of this activity.
	 */
	private static File effectsDirectory;
	private ProgressDialog savingDialog;

	private RelativeLayout collageInfoLayout;
	View freehandBar;
	Context context;
	private com.km.drawonphotolib.BrushColorPicker drawOnPhotoView;
	boolean ready = true;
	ProgressDialog loadingDialog = null;
	/**
	 * Request codes for the sticker and text pickers; onActivityResult also handles 0, 10, 100 for
	 * the gallery pick and 200 for the effects editor.
	 */
	private final int REQUEST_STICKER = 130;
	private final int REQUEST_TEXT = 149;
	/**
	 * URIs queued for ImageLoadTask; entries are appended but not removed, so each run of that
	 * task decodes the whole list.
	 */
	ArrayList<Uri> importedUris = new ArrayList<Uri>();
	protected int borderColor = Color.WHITE;
	/**
	 * Absolute path of the file the effects editor writes to; set before openEffects, read back in
	 * onActivityResult and cleared after request 200.
	 */
	private String savePath;

	/**
	 * Inflates one thumbnail per layout icon into the layout switcher. Each view gets the id 1000
	 * plus its position, so the shared click handler can recover the position by subtracting 1000;
	 * for example the third thumbnail has id 1002 and maps to position 2.
	 */
	private void addFrameThumbnails() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < getLayoutIcons().length; i++) {

			RelativeLayout imageViewLayout = (RelativeLayout) inflater.inflate(
					R.layout.free_collage_layout_category, null);
			imageViewLayout.setId(1000 + i);
			imageViewLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int gridIndex = v.getId() - 1000;
					// The stored frame type is the layout id at the tapped position (getLayoutId), not
					// the position itself.
					int index = getLayoutId(gridIndex);
					frameType = index;
					// The order matters: the old cells are dropped, setupCells builds the new
					// layout's paths and gives them to the view, and only then does
					// rebuildGridCells move the existing photos into those new cells.
					clearCells();
					setupCells();
					gridView.setFrameType(frameType);

					rebuildGridCells();
				}
			});

			ImageView imageView = (ImageView) imageViewLayout
					.findViewById(R.id.imageViewCategoryIcon);

			imageView.setImageResource(getLayoutIcons()[i]);

			gridStyleContainer.addView(imageViewLayout);

		}

	}

	/**
	 * Uses the same 1000-plus-position id scheme as addFrameThumbnails; the handler reads only the
	 * clicked view's own id, so the overlap with the layout thumbnail ids does not affect it.
	 */
	private void addTextureThumbnails() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < collage.TextureResources.textureIds.length; i++) {

			RelativeLayout imageViewLayout = (RelativeLayout) inflater.inflate(
					R.layout.free_collage_layout_category, null);
			imageViewLayout.setId(1000 + i);
			imageViewLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int gridIndex = v.getId() - 1000;
					// The stored value is the drawable id from the texture table, which
					// createTexture needs, not the thumbnail's position.
					int index = collage.TextureResources.textureIds[gridIndex];
					selectedTexture = index;
					textureIndex = selectedTexture;
					// A new texture bitmap is built on each tap, sized to the view's current grid
					// bitmap, and the view is redrawn with it.
					Bitmap texture = createTexture(selectedTexture);
					gridView.setTexture(texture);
					gridView.invalidate();

				}
			});

			ImageView imageView = (ImageView) imageViewLayout
					.findViewById(R.id.imageViewCategoryIcon);

			imageView.setImageResource(collage.TextureResources.textureIds[i]);
			textureContainer.addView(imageViewLayout);

		}

	}

	/**
	 * Offers the edit choices for an item whose file already lives in an edit folder. Choice 0
	 * edits the current file. Any other choice looks in the same folder for a file whose name
	 * contains image_original and edits that instead, keeping the current file when none is found.
	 * In both cases savePath is the current file's path, so the effects editor's output takes its
	 * place.
	 */
	private void showEditOptions() {
		AlertDialog.Builder builder = new AlertDialog.Builder(FreeGridsActivity.this);
		builder.setTitle(getString(R.string.edit_option));
		builder.setItems(getResources().getStringArray(R.array.EditOptoin),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

                        // selectedObject was set by onButtonClick just before this dialog opened,
                        // so it is the ImageObject being edited.
                        Uri saveUri = ((ImageObject) selectedObject).getImageUri();
                        Uri editUri = saveUri;
                        if (which != 0) {
                            File file = FileHelper.getFileFromUri(FreeGridsActivity.this, saveUri);
                            String path = file.getParent();

                            File fileFolder = new File(path);
                            if (fileFolder.exists()) {
                                String[] files = fileFolder.list();
                                if (files.length > 0) {

                                    for (int i = 0; i < files.length; i++) {

                                        if (files[i].contains("image_original")) {
                                            String originalFileName = files[i];
                                            editUri = FileProvider.getUriForFile(FreeGridsActivity.this, getPackageName()
                                                    + ".FileProvider", new File(path, originalFileName));

                                            break;
                                        }
                                    }
                                }

                            }
                        }
                        savePath = FileHelper.getFileFromUri(FreeGridsActivity.this, saveUri).getAbsolutePath();

                        openEffects(editUri);

					}

				});
        builder.show();
    }

    /**
     * Returns the first file in filepath's directory whose name contains image_original, or null
     * when there is none; the listing order comes from the file system, so with several matches
     * the one returned is not fixed.
     */
    private File findOriginalImage(String filepath) {

        File[] images = new File(new File(filepath).getParentFile().getAbsolutePath()).listFiles();
        if (new File(filepath).getParentFile().exists()) {
            for (int i = 0; i < images.length; i++) {

                if (images[i].getName().contains("image_original")) {

                    return images[i].getAbsoluteFile().getAbsoluteFile();

                }
            }

        }


        return null;
    }

	/**
	 * Copies src to dst in one channel transfer, overwriting dst. Nothing happens when src does
	 * not exist, and an exception ends the copy without reaching the caller.
	 */
	private void copyFile(File src, File dst) {
		if (!src.exists()) {
			return;
		}

		try {
			FileChannel inChannel = new FileInputStream(src).getChannel();
			FileChannel outChannel = new FileOutputStream(dst).getChannel();
			if (outChannel != null && inChannel != null) {
				outChannel.transferFrom(inChannel, 0, inChannel.size());
			}
			if (inChannel != null)
				inChannel.close();
			if (outChannel != null)
				outChannel.close();
		} catch (Exception e) {
		}

	}

	/**
	 * Moves the view's items onto a new layout after a layout change. A copy of the item list is
	 * taken before clearImages empties the view's own list. In-cell photos are re-created in list
	 * order in cells 0, 1, 2 and so on until cells or photos run out. Stickers and text are
	 * re-added at the view center, and other items, such as free-form photos, are not re-added.
	 */
	private void rebuildGridCells() {

        List<Object> currentImages = new ArrayList<Object>(gridView.getImages());


        int size = currentImages.size();
        gridView.clearImages();

        int iter = 0;
        if (cells != null && cells.size() > 0) {

            // i walks the old items and iter walks the new cells; iter advances only when a photo
            // is placed, so items that are not in-cell photos do not use up a cell.
            for (int i = 0; iter < cells.size() && size > i; i++) {
                if (currentImages.get(i) instanceof PhotoPathItem) {
                    PhotoPathItem photoItem = (PhotoPathItem) currentImages.get(i);
                    Resources resources = getResources();
                    if (photoItem.isInCell()) {

                        Bitmap cellImage = photoItem.getBitmap();

                        PhotoPathItem mPhotoPathItem = new PhotoPathItem(cellImage, resources);
                        mPhotoPathItem.setBounds(cells.get(iter).getBounds());
                        mPhotoPathItem.setUri(photoItem.getUri());

                        RectF bounds = new RectF();
                        cells.get(iter).getPath().computeBounds(bounds, true);
                        // Cover scaling: the width ratio is tried first, and the height ratio is
                        // used if the width ratio leaves the image too short. Example: a 400x300
                        // cell and an 800x400 photo give 0.5, the resulting height 200 is under
                        // 300, so 0.75 is used and the photo covers 600x300.
                        float factor = bounds.width() / cellImage.getWidth();
                        if (cellImage.getHeight() * factor < bounds.height()) {
                            factor = bounds.height() / cellImage.getHeight();
                        }
                        mPhotoPathItem.setScaleX(factor);
                        mPhotoPathItem.setScaleY(factor);
                        mPhotoPathItem.setFreeForm(false);
                        mPhotoPathItem.setInCell(true);
                        gridView.addImage(mPhotoPathItem);
                        gridView.fitImage(getBaseContext(), bounds, cells.get(iter)
                                .getPath());
                        gridView.setCellFilled(iter);
                        iter++;
                    }

                }
            }

        }

        gridView.invalidate();


        // Second pass over the same copied list: sticker and text bitmaps are wrapped in new items
        // and placed with the view center as the point, which, unlike addStickers, is not shifted
        // by half the bitmap size.
        for (int i = 0; i < size; i++) {
            if (currentImages.get(i) instanceof PhotoPathItem) {
                PhotoPathItem photoItem = (PhotoPathItem) currentImages.get(i);
                PhotoPathItem mPhotoPathItem = null;
                if (photoItem.isSticker()) {
                    mPhotoPathItem = new PhotoPathItem(photoItem.getBitmap(),
                            getResources());
                    gridView.addImage(mPhotoPathItem);
                    mPhotoPathItem.setSelected(false);
                    mPhotoPathItem.setSticker(true);
                    int placeX = gridView.getWidth() / 2;
                    int placeY = gridView.getHeight() / 2;
                    int[] center = new int[]{placeX, placeY};

                    gridView.placeImage(this, true, center);
                } else if (photoItem.isText()) {
                    mPhotoPathItem = new PhotoPathItem(photoItem.getBitmap(),
                            getResources());
                    gridView.addImage(mPhotoPathItem);
                    mPhotoPathItem.setSelected(false);
                    mPhotoPathItem.setText(true);
                    int placeX = gridView.getWidth() / 2;
                    int placeY = gridView.getHeight() / 2;
                    int[] center = new int[]{placeX, placeY};

                    gridView.placeImage(this, true, center);
                } else {
                    continue;
                }

                gridView.invalidate();
            }

        }

    }

	/**
	 * Hides a view and, depth first, all of its descendants. showView is its reverse, so a panel
	 * hidden this way has to go through showView, not just setVisibility, to bring its children
	 * back.
	 */
	private void hideView(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			int size = group.getChildCount();
			for (int i = 0; i < size; i++) {
				hideView(group.getChildAt(i));
			}

		}
		view.setVisibility(View.GONE);

	}

	private void showView(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup viewgroup = (ViewGroup) view;
			int count = viewgroup.getChildCount();
			for (int i = 0; i < count; i++) {
				showView(viewgroup.getChildAt(i));
			}

		}
		view.setVisibility(View.VISIBLE);

	}

	/**
	 * Decodes a drawable resource as RGB_565, which has no alpha channel and uses two bytes per
	 * pixel. With resourcesScaled true the bitmap is scaled for the screen density; false keeps
	 * the file's pixel size. Any exception yields null.
	 */
	private Bitmap decodeResourceBitmap(int res, boolean resourcesScaled) {
		Bitmap img = null;
		BitmapFactory.Options options;
		try {
			options = new BitmapFactory.Options();
			options.inDither = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			if (resourcesScaled) {
				options.inScaled = true;
			} else {
				options.inScaled = false;
			}
			img = BitmapFactory.decodeResource(getResources(), res, options);
		} catch (Exception ex) {

		}
		return img;

	}

	/**
	 * Reads the display size into a Point, using Display.getSize when the runtime has it and the
	 * older width and height getters when that call throws NoSuchMethodError.
	 */
	@SuppressLint("NewApi")
	@Deprecated
	private static Point getDisplaySize(final Display display) {
		final Point point = new Point();
		try {
			display.getSize(point);
		} catch (NoSuchMethodError ignore) {
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}

	/**
	 * Decodes every queued URI in the background, each bounded by 1000x1000, and adds it as a
	 * free-form photo fitted by the view. It returns 1 on success and 0 if any step throws; 0
	 * shows a toast and finishes the activity. loadingDialog must exist before execute, since
	 * onPreExecute shows it without a null check.
	 */
	class ImageLoadTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute() {
			loadingDialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			if (importedUris != null) {
                try {
                    Resources resources = getResources();
                    for (int i = 0; i < importedUris.size(); i++) {

                        Bitmap bitmap = null;
                        if (i < importedUris.size()) {

                            bitmap = util.BitmapLoader.decodeUri(getBaseContext(),
                                    importedUris.get(i), 1000, 1000);
                        }

                        PhotoPathItem mPhotoPathItem = new PhotoPathItem(bitmap,
                                resources);

                        mPhotoPathItem.setUri(importedUris.get(i));
                        mPhotoPathItem.setSelected(false);
                        mPhotoPathItem.setFreeForm(true);
                        gridView.addImage(mPhotoPathItem);
                        // fitImage gets no bounds or path here, which is the free-form case; the
                        // cell loaders pass the cell's rect and path instead.
                        gridView.fitImage(getBaseContext(), null, null);
                    }
                } catch (Exception e) {
                    return 0;
                }
            }

            return 1;
        }

		@Override
		protected void onPostExecute(Integer result) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (result == 0) {
				Toast.makeText(FreeGridsActivity.this,
						getString(R.string.unable_create_collage),
						Toast.LENGTH_SHORT).show();
				finish();
			} else {
				gridView.invalidate();
			}

		}

	}

	/**
	 * Renders the view into a new ARGB_8888 bitmap of its current size, so the view must already
	 * be laid out; a zero width or height makes createBitmap throw.
	 */
	private Bitmap captureGrid() {

		Bitmap captureBitmap = Bitmap.createBitmap(gridView.getWidth(),
				gridView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(captureBitmap);
		gridView.draw(canvas);

		return captureBitmap;

	}

	/**
	 * Returns a uniformly chosen element; an empty array makes nextInt throw.
	 */
	public static int pickRandom(int[] values) {
		Random randomizer = new Random();
		return values[randomizer.nextInt(values.length)];
	}

	private void setupBorderSeekBar() {
		SeekBar borderSeekBar = (SeekBar) findViewById(R.id.sb_border_size);
		borderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The seek bar's progress is passed to the view unchanged, so the bar's range in
				// the layout is the range of border sizes.
				gridView.setBorderSize(progress);

			}
		});

	}

	private void loadImageIntoCell(Uri uri) {

		// The decode is bounded by the screen size. This method runs from an AsyncTask's
		// doInBackground. A photo that cannot be decoded is not added.
		Bitmap bitmap = util.BitmapLoader.decodeUri(this, uri,
				screenSize.x, screenSize.y);

		// Uses the same cover scaling as rebuildGridCells against the cell path's bounds, then
		// marks cell selectedCell - 1 as filled. Example: a tap on the first cell sets
		// selectedCell to 1, and index 0 is used throughout.
		if (bitmap != null && cells != null && cells.size() > 0) {

			Resources resources = getResources();
			PhotoPathItem mPhotoPathItem = new PhotoPathItem(bitmap,
					resources);
			mPhotoPathItem
					.setBounds(cells.get(selectedCell - 1).getBounds());
			mPhotoPathItem.setUri(uri);
			RectF bounds = new RectF();
			cells.get(selectedCell - 1).getPath()
					.computeBounds(bounds, true);
			float factor = bounds.width() / bitmap.getWidth();
			if (bitmap.getHeight() * factor < bounds.height()) {
				factor = bounds.height() / bitmap.getHeight();
			}
			mPhotoPathItem.setScaleX(factor);
			mPhotoPathItem.setScaleY(factor);
			mPhotoPathItem.setFreeForm(false);
			mPhotoPathItem.setInCell(true);
			gridView.addImage(mPhotoPathItem);

			gridView.fitImage(getBaseContext(), bounds,
					cells.get(selectedCell - 1).getPath());

			gridView.setCellFilled(selectedCell - 1);

		}

	}

    /**
     * Replaces an edited item with the image at picUri inside the path the item came from. The
     * cell index is found by object identity against the cells' paths. The item's bounds come from
     * that cell's template row, while its scale is measured against the path's pixel bounding
     * rect. The new item is added only if the selected item's reported position lies inside the
     * path's region.
     */
    private void placeImageInPath(Uri picUri, Path placePath, Object objectToRemove) {

        final float[][] cellPoints = getCells(frameType);
        final float[][][] cellShapes = getPolygons(frameType);


        // If no cell's path is the same object as placePath, the search stops at the last index,
        // so the last cell's template row is used.
        int cell = 0;
        while (cell < cells.size() - 1 && cells.get(cell).getPath() != placePath) cell++;
        float cx = cellPoints[cell][0];
        float cy = cellPoints[cell][1];
        float cw = cellPoints[cell][2];
        float ch = cellPoints[cell][3];

        RectF bounds = new RectF(cx - cw / 2.0F, cy - ch / 2.0F, cx + cw / 2.0F, cy + ch / 2.0F);

        Bitmap bitmap = util.BitmapLoader.decodeUri(this, picUri,
                screenSize.x / 2, screenSize.y / 2);
        RectF mappedRect = mapRect(screenSize, bounds);

        float[][] path = cellShapes[cell];
        // Region.setPath needs a clip region; the path's bounding rect, with edges truncated to
        // ints, is used as that clip.
        Region region = new Region();
        RectF rect = new RectF();
        placePath.computeBounds(rect, true);
        region.setPath(placePath, new Region((int) rect.left,
                (int) rect.top, (int) rect.right, (int) rect.bottom));
        for (int i = 0; i < cellPoints.length; i++) {

			/* checks which path currently contains the selected item */
            if (region.contains((int) selectedPathItem.getX(),
                    (int) selectedPathItem.getY())) {

				/* Creating new path item in selected path */
                Resources resources = getResources();
                /*
                 * before creating new path item remove the previous path item
                 * for that item
				 */
                gridView.removeImage(objectToRemove);
                // The old item was removed just above. The new one keeps picUri so a later edit
                // can find its file, and it is marked in-cell but not free-form.
                PhotoPathItem photoPathItem = new PhotoPathItem(bitmap, resources);
                photoPathItem.setBounds(bounds);
                photoPathItem.setUri(picUri);
                photoPathItem.setFreeForm(false);
                gridView.addImage(photoPathItem);

                // Same cover rule as the other cell loaders, measured against the path's pixel
                // bounding rect.
                float factor = rect.width() / bitmap.getWidth();
                if (bitmap.getHeight() * factor < rect.height()) {
                    factor = rect.height() / bitmap.getHeight();
                }
                photoPathItem.setScaleX(factor);
                photoPathItem.setScaleY(factor);
                photoPathItem.setInCell(true);

                gridView.fitImage(getBaseContext(), rect, placePath);
                break;
			}

		}

	}

	/**
	 * Builds one PathShape per polygon of the current layout. Each cell row is {center x, center
	 * y, width, height} in template units and becomes a rect around that center; for example, the
	 * row {250, 200, 300, 200} gives bounds from 100,100 to 400,300. mapRect then converts the
	 * rect to pixels and sets scaleX and scaleY, which is why it runs before the vertices are
	 * scaled in the same iteration.
	 */
	private void setupCells() {
		cells = new ArrayList<PathShape>();
		float[][] cellPoints = getCells(frameType);
		float[][][] cellShapes = getPolygons(frameType);
		// The polygon table sets the cell count, and the cell table is read at the same index, so
		// it needs at least as many rows.
		for (int cellIndex = 0; cellIndex < cellShapes.length; cellIndex++) {
			PathShape cell = new PathShape();
			float cx = cellPoints[cellIndex][0];
			float cy = cellPoints[cellIndex][1];
			float cw = cellPoints[cellIndex][2];
			float ch = cellPoints[cellIndex][3];

			RectF bounds = new RectF(cx - cw / 2.0F, cy - ch / 2.0F, cx + cw
					/ 2.0F, cy + ch / 2.0F);
			cell.setBounds(bounds);
			RectF innerRect = mapRect(screenSize, bounds);
			cell.setInnerBounds(innerRect);
			float[][] path = cellShapes[cellIndex];
			Path cellPath = new Path();
			// The first vertex starts the path with moveTo and the rest use lineTo. Each vertex is
			// scaled and shifted by the frame's top-left corner. Example: vertex (100, 100) with
			// scaleX 1.0, scaleY 1.2 and a frame left of 40 and top of 100 becomes (140, 220).
			int firstPoint = 1;
			for (int i = 0; i < path.length; i++) {

				if (firstPoint == 1) {
					firstPoint = 0;

					cellPath.moveTo(path[i][0] * scaleX + gridView.frameRect.left, path[i][1]
							* scaleY + gridView.frameRect.top);
				} else {

					cellPath.lineTo(path[i][0] * scaleX + gridView.frameRect.left, path[i][1]
							* scaleY + gridView.frameRect.top);
				}
			}

			cell.setPath(cellPath);
			cells.add(cell);
		}

		// The view gets only the paths, in the same order as cells, so a cell index names the same
		// cell on both sides.
		ArrayList<Path> paths = new ArrayList<Path>();
		for (int i = 0; i < cells.size(); i++) {
			paths.add(i, cells.get(i).getPath());
		}
		gridView.setPathList(paths);

	}

	/**
	 * Loads each sticker path through BitmapCache in the background and places every bitmap that
	 * loads near the view center; paths that give null are skipped. The point passed to placeImage
	 * is the view center minus half the bitmap, so a 200x100 sticker on a 1080x1500 view gives
	 * (440, 700).
	 */
	private void addStickers(final ArrayList<String> stickers) {
		new AsyncTask<Void, Void, Void>() {
			LoadingDialog dialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog = new LoadingDialog(FreeGridsActivity.this);
			}

			@Override
			protected Void doInBackground(Void... params) {
				if (stickers != null) {
					for (int i = 0; i < stickers.size(); i++) {
						Bitmap bitmap = BitmapCache.getInstance().loadBitmap(stickers.get(i));
						if (bitmap != null) {
							PhotoPathItem mPhotoPathItem = new PhotoPathItem(
									bitmap, getResources());
							gridView.addImage(mPhotoPathItem);
							mPhotoPathItem
							.setSticker(true);
							mPhotoPathItem.setSelected(false);
							int placeX = gridView.getWidth()
									/ 2
									- bitmap.getWidth() / 2;
							int placeY = gridView.getHeight()
									/ 2
									- bitmap.getHeight() / 2;
							int[] center = new int[] { placeX, placeY };

							gridView.placeImage(FreeGridsActivity.this,
									true, center);
						}

					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if (dialog != null) {
					dialog.close();
				}
				gridView.invalidate();
			}
		}.execute();

	}

	/**
	 * Dispatches the toolbar and panel buttons by view id. Most cases first hide the other panels
	 * and set freehand mode for the chosen action.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The freehand undo, redo, color and brush buttons all turn freehand mode on before
		// acting.
		case R.id.imageViewUndoClick:
			gridView.setFreHandDrawMode(true);
			gridView.undo();
			break;

		case R.id.imageViewColorbtn:

			gridView.setFreHandDrawMode(true);
			useSecondColor = false;
			showDrawColorPicker();
			break;
		case R.id.imageViewBrushSize:
			gridView.setFreHandDrawMode(true);
			showDrawOnPhotoView();
			break;

		case R.id.imageViewRedoClick:
			gridView.setFreHandDrawMode(true);
			gridView.redo();
			break;

		case R.id.imageViewDoneClick:
			showToolsButton.setVisibility(View.VISIBLE);
			gridView.setFreHandDrawMode(false);
			if (freehandBar.isShown()) {
				freehandBar.setVisibility(View.GONE);
			}

			break;

		// Save hides every panel, then captures the grid with captureMode set only while it is
		// drawn. With no items it shows the save-clicked hint. If saveBitmap throws
		// FileNotFoundException, the message has already been switched to the disk-space text. On
		// success the method returns before any toast.
		case R.id.imageViewSave:

			bottomBar.setVisibility(View.GONE);
			showToolsButton.setVisibility(View.VISIBLE);
			freehandBar.setVisibility(View.GONE);
			textureBar.setVisibility(View.GONE);
			gridTypeLayout.setVisibility(View.GONE);

			int message = R.string.toast_msg_save_clicked;
			if (gridView.getImages().size() > 0) {
				gridView.setFreHandDrawMode(false);
				gridView.captureMode = true;
				Bitmap image;
				image = captureGrid();
				gridView.captureMode = false;
				message = R.string.disk_space;
				try {
					saveBitmap(image);
					return;
				} catch (FileNotFoundException e) {

				}

			}
			Toast.makeText(this, getString(message), Toast.LENGTH_LONG).show();
			break;

		// Toggles the bottom bar, sliding it up when it appears and down when it goes.
		case R.id.imageViewShowToolSDialog:
			if (bottomBar.isShown()) {
				bottomBar.setVisibility(View.GONE);
				bottomBar.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_to_bottom_anim));
			} else {
				bottomBar.setVisibility(View.VISIBLE);

				bottomBar.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.bottom_to_up_anim));
			}
			break;

		// Opening freehand hides the bottom bar and the tools button and shows the brush picker;
		// closing only hides the bar. In both cases freehand mode ends up on.
		case R.id.imageViewDrawFreehand:
			textureBar.setVisibility(View.GONE);
			gridTypeLayout.setVisibility(View.GONE);
			if (freehandBar.isShown()) {
				freehandBar.setVisibility(View.GONE);
				freehandBar.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_to_bottom_anim));
			} else {

				bottomBar.setVisibility(View.GONE);
				showToolsButton.setVisibility(View.GONE);
				showDrawOnPhotoView();
				freehandBar.setVisibility(View.VISIBLE);
				freehandBar.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.bottom_to_up_anim));
			}
			gridView.setFreHandDrawMode(true);
			break;
		// The sticker picker is started with this app's drawables for its back button, done button
		// and top bar; its result comes back as REQUEST_STICKER.
		case R.id.imageViewSticker: {
			bottomBar.setVisibility(View.GONE);
			gridView.setFreHandDrawMode(false);
			textureBar.clearAnimation();
			textureBar.setVisibility(View.GONE);
			gridTypeLayout.setVisibility(View.GONE);
			freehandBar.setVisibility(View.GONE);
			Intent intent = new Intent(this, StickerCategoryActivity.class);
			intent.putExtra("back_button",
					R.drawable.ic_back);
			intent.putExtra("done_button",
					R.drawable.selector_done_sticker);
			intent.putExtra("top_bar",
					R.drawable.bg_searchbar);
			startActivityForResult(intent, REQUEST_STICKER);
			break;
		}
		case R.id.imageViewTexture:
			bottomBar.setVisibility(View.GONE);
			showToolsButton.setVisibility(View.GONE);

			gridView.setFreHandDrawMode(false);
			freehandBar.setVisibility(View.GONE);
			gridTypeLayout.setVisibility(View.GONE);

			textureBar.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.bottom_to_up_anim));
			// The container's children may have been hidden by the done button's animation
			// listener, so they are shown again along with the bar.
			showView(textureContainer);
			textureBar.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_free_grids_style: {
			textureBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			showToolsButton.setVisibility(View.GONE);
			gridView.setFreHandDrawMode(false);
			freehandBar.setVisibility(View.GONE);
			gridTypeLayout.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.bottom_to_up_anim));

			gridTypeLayout.setVisibility(View.VISIBLE);
			showView(gridStyleContainer);

			break;
		}
		case R.id.iv_border: {
			textureBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			showToolsButton.setVisibility(View.GONE);
			gridView.setFreHandDrawMode(false);
			freehandBar.setVisibility(View.GONE);
			borderStyleLayout.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.bottom_to_up_anim));

			borderStyleLayout.setVisibility(View.VISIBLE);
			showView(borderStyleLayout);

			break;
		}
		case R.id.iv_border_color: {
			showBorderColorPicker();
			break;
		}
			
		// Children are hidden as the slide-down starts, and the layout itself is set GONE when it
		// ends, so the bar stays visible while it animates out.
		case R.id.iv_border_done:
			if (borderStyleLayout.isShown()) {
				Animation bottomDown = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_to_bottom_anim);
				bottomDown.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						hideView(borderStyleLayout);

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						borderStyleLayout.setVisibility(View.GONE);

					}
				});
				borderStyleLayout.startAnimation(bottomDown);
				showToolsButton.setVisibility(View.VISIBLE);
				gridView.setFreHandDrawMode(false);

			}
			break;

		// Toggles the texture bar: when it is showing, it is set GONE only after the slide-down
		// ends; otherwise it slides up.
		case R.id.image_view_edit:
			gridView.setFreHandDrawMode(false);
			freehandBar.setVisibility(View.GONE);
			if (textureBar.isShown()) {
				Animation bottomDown = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_to_bottom_anim);
				bottomDown.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						textureBar.setVisibility(View.GONE);

					}
				});
				textureBar.startAnimation(bottomDown);

			} else {

				textureBar.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.bottom_to_up_anim));
				textureBar.setVisibility(View.VISIBLE);
			}
			break;

		// The text editor is started with this app's icons and backgrounds and the current texture
		// id; its image path comes back as REQUEST_TEXT.
		case R.id.imageViewAddText: {
			bottomBar.setVisibility(View.GONE);
			showToolsButton.setVisibility(View.VISIBLE);
			freehandBar.setVisibility(View.GONE);
			textureBar.setVisibility(View.GONE);
			gridTypeLayout.setVisibility(View.GONE);
			gridView.setFreHandDrawMode(false);
			Intent intent = new Intent(this, TextArtLibActivity.class);
			intent.putExtra(IntentKeys.KEY_SHOW_KEYBOARD, false);
			intent.putExtra(IntentKeys.KEY_BACK_ICON, R.drawable.ic_back);
			intent.putExtra(IntentKeys.KEY_DONE_ICON,
					R.drawable.selector_done_sticker);
			intent.putExtra(IntentKeys.KEY_SEARCH_BAR_BG,
					R.drawable.bg_searchbar);
			intent.putExtra(IntentKeys.KEY_FONT_SIZE_BG,
					R.drawable.bg_fontsize_txtart);
			intent.putExtra(IntentKeys.KEY_SEEKBAR_THUMB,
					R.drawable.thumb_txtart);
			intent.putExtra(IntentKeys.KEY_SEEKBAR_BG, R.drawable.bg_seekbar1);

			intent.putExtra(IntentKeys.KEY_INPUT_FIELD_BG,
					R.drawable.inputtextfield);
			intent.putExtra(IntentKeys.KEY_TAB_BG_LEFT,
					R.drawable.tab_selectbackground_selected);
			intent.putExtra(IntentKeys.KEY_TAB_BG_RIGHT,
					R.drawable.tab_selectbackground_selected);
			intent.putExtra(IntentKeys.KEY_SHOW_PREVIEW, false);
			intent.putExtra(IntentKeys.KEY_TEXTURE_ID, selectedTexture);
			intent.putExtra(IntentKeys.KEY_ENABLE_SHADOW, false);
			startActivityForResult(intent, REQUEST_TEXT);
			break;
		}
		// The shared done button closes whichever of the texture or layout panels is showing,
		// checking the texture panel first.
		case R.id.imageViewTextureDone:
			if (textureBar.isShown()) {
				Animation bottomDown = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_to_bottom_anim);
				bottomDown.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						hideView(textureContainer);

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						textureBar.setVisibility(View.GONE);

					}
				});
				textureBar.startAnimation(bottomDown);
				showToolsButton.setVisibility(View.VISIBLE);
				gridView.setFreHandDrawMode(false);
			} else if (gridTypeLayout.isShown()) {
				Animation bottomDown = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_to_bottom_anim);
				bottomDown.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						hideView(gridStyleContainer);

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						gridTypeLayout.setVisibility(View.GONE);

					}
				});
				gridTypeLayout.startAnimation(bottomDown);
				showToolsButton.setVisibility(View.VISIBLE);
				gridView.setFreHandDrawMode(false);
			}
			break;
		}
	}

	/** The cells ({x,y,w,h} rows) and polygons of a layout; the other template kinds' editors override these. */
	protected float[][] getCells(int frame) {
		return collage.GridTemplates.getGridCells(frame);
	}

	protected float[][][] getPolygons(int frame) {
		return collage.GridTemplates.getGridPolygons(frame);
	}

	/** The layouts offered by the layout switcher, and the background the cells are measured in. */
	protected Integer[] getLayoutIcons() {
		return collage.GridTemplates.gridIcons;
	}

	protected int getLayoutId(int position) {
		return collage.GridTemplates.gridIcons[position];
	}

	protected int getBackgroundId() {
		return R.drawable.free_grid_1;
	}

	/**
	 * Empties and drops the list; its only caller follows it with setupCells, which creates a
	 * fresh one.
	 */
	private void clearCells() {
		if (cells != null) {
			cells.clear();
			cells = null;
		}

	}

	/**
	 * Prefers the Google Photos picker when that package is installed and the user has not chosen
	 * the default gallery; otherwise any handler for image content is used. Both use request code
	 * 100, and nothing happens if no activity resolves the intent.
	 */
	private void pickImageFromGallery() {
		if (FileHelper.isPackageInstalled(
				getApplicationContext(), "com.google.android.apps.photos")
				&& !app.grid.prefs.ColorPrefs.useDefaultGallery(this)) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setPackage("com.google.android.apps.photos");
			intent.setType("image/*");
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivityForResult(intent, 100);
			} else {
				return;
			}

		} else {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivityForResult(intent, 100);
			} else {
				return;
			}
		}

	}

	/**
	 * Hands the capture to ImageSaveTask together with the progress layout it shows; the declared
	 * FileNotFoundException is the one onClick's save case catches.
	 */
	private void saveBitmap(Bitmap bitmap) throws FileNotFoundException {
		ImageSaveTask imageSaveTask = new ImageSaveTask(this,
				bitmap,
				(LinearLayout) findViewById(R.id.layout_progress));
				imageSaveTask.execute();

	}
/**
 * Builds a texture bitmap the size of the view's grid bitmap. The drawable is tiled across it,
 * then the grid bitmap is drawn over it with DST_IN, which keeps texture pixels only where the
 * grid bitmap has alpha and scales them by that alpha, so fully transparent grid pixels end up
 * transparent.
 */
private Bitmap createTexture(int drawableId) {

		
		
		Bitmap source = gridView.getBitmap();
		int width = source.getWidth();
		int height = source.getHeight();
		Rect r = new Rect(0, 0, width, height);

		Drawable displayImage = getResources().getDrawable(drawableId);
		// The resource id must name a bitmap drawable; otherwise this cast throws
		// ClassCastException. drawableId is a drawable resource id, not a position.
		BitmapDrawable bd = (BitmapDrawable) displayImage;
		bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

		Bitmap dest = Bitmap.createBitmap(r.width(), r.height(),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(dest);

		displayImage.setBounds(r);
		displayImage.draw(canvas);


		Paint paint = new Paint();
		paint.setDither(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		canvas.drawBitmap(source, null, r, paint);

		return dest;
	
}



	/**
	 * Starts the effects editor on uri with request code 200; the "savepath" extra carries
	 * savePath, so that field must be set before this call.
	 */
	private void openEffects(Uri uri) {
		Intent intent = new Intent();
		intent.putExtra("isFreeFlow", false);
		intent.setData(uri);
		intent.putExtra("savepath", savePath);
		intent.setClass(this, EffectsActivity.class);
		startActivityForResult(intent, 200);
}

	/**
	 * Decodes the text image at full size, with no bounds, and places it centered the same way as
	 * stickers; a file that fails to decode is ignored.
	 */
	private void addTextImage(final String path) {
		Bitmap bitmap=BitmapFactory.decodeFile(path);
		if(bitmap!=null){
			PhotoPathItem mPhotoPathItem = new PhotoPathItem(bitmap, getResources());
			gridView.addImage(mPhotoPathItem);
			mPhotoPathItem.setSelected(false);
			mPhotoPathItem.setText(true);
			int placeX = gridView.getWidth()/2 - bitmap.getWidth()/2;
			int placeY = gridView.getHeight()/2 - bitmap.getHeight()/2;
			int[] center = new int[] { placeX, placeY };

			gridView.placeImage(this, true, center);
			gridView.invalidate();
		}
	}
/**
 * Maps a template rect into view coordinates and stores the resulting scale factors.
 */
public RectF mapRect(Point windowSize, RectF rect) {
	RectF innerBounds = new RectF();

	Bitmap bitmap = gridView.getBitmap();

	float h = windowSize.y;
	float w = windowSize.x;
	int bitmapHeight = bitmap.getHeight();
	int bitmapWidth = bitmap.getWidth();
	float ctop = gridView.frameRect.top;

	float cleft = gridView.frameRect.left;

	// The two factors map template units to pixels: the screen span left inside the frame margins
	// is divided by the grid bitmap's size. The span is truncated to an int first.
	// Example: screen 1080x1920, frameRect left 40 and
	// top 100, bitmap 1000 wide and 1500 tall. Then factorY = 1720 / 1500 ≈ 1.147 and factorX =
	// 1000 / 1000 = 1.0.
	float factorY = 1.0F * (int) (h - 2.0F * ctop) / bitmapHeight * 1.0F;
	float factorX = 1.0F * (int) (w - 2.0F * cleft) / bitmapWidth * 1.0F;

	// This method has a side effect that setupCells depends on: it stores the factors in scaleX
	// and scaleY, which then scale every polygon vertex. The "* 0.0F" terms add nothing. Every
	// edge is offset by the frame's left or top, as the polygon vertices are.
	scaleX = factorX;
	scaleY = factorY;
	innerBounds.set(rect.left * factorX + cleft - factorX * 0.0F, rect.top
			* factorY + ctop - factorY * 0.0F, rect.right * factorX + cleft
			- factorX * 0.0F, rect.bottom * factorY + ctop - factorY * 0.0F);

	return innerBounds;
}

	/**
	 * Deletes children before the directory itself, since File.delete removes only empty
	 * directories.
	 */
	void deleteRecursively(File file){
		if (file.isDirectory()) {
			for (File child : file.listFiles()) {
				deleteRecursively(child);
			}
		}

		file.delete();
	}

	/**
	 * Routes results by request code once RESULT_OK is seen; any other result code only sets this
	 * activity's result to cancelled. The whole dispatch is wrapped in a try, so an exception in
	 * any branch is printed and that result is dropped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
				// Code 0 queues the returned URI and decodes it, together with any URIs queued
				// earlier, as free-form photos.
				case 0:
					importedUris.add(data.getData());
					new ImageLoadTask().execute();
					break;
				case REQUEST_STICKER:
					ArrayList<String> stickers = data
							.getStringArrayListExtra("StickerpathList");
					addStickers(stickers);

					break;
				case REQUEST_TEXT:

                try {
                    if (resultCode == RESULT_OK && data != null) {
                        String path = data.getStringExtra("textimgurl");
                        if (path != null) {

                            addTextImage(path);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
				break;
				case 100:
					if (resultCode == RESULT_OK && data != null) {
						final Uri imgUri = data.getData();
						if (imgUri == null) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                new ImageImportTask(FreeGridsActivity.this,
                                        data.getData(),
                                        new ImportCallback() {
                                            @Override
                                            public void onImported(Uri uri, File file,
                                                                   boolean isImage) {

                                                if (file != null && file.exists()) {

                                                    Log.e("KM", "Imported :" + file.getAbsolutePath());

                                                }
                                            }
                                        }).execute();
                            }
                            importedUris.add(data.getData());
                        }
						// Gallery pick for a tapped cell: the URI is decoded into cell
						// selectedCell - 1 on a background thread behind a progress dialog that
						// cannot be cancelled, and the view is redrawn when it finishes.
						if (imgUri != null) {
							AsyncTask<Uri, Integer, Bitmap> imageLoadTask = new AsyncTask<Uri, Integer, Bitmap>() {
								ProgressDialog dialog;

								@Override
								protected void onPreExecute() {

									dialog = new ProgressDialog(
											FreeGridsActivity.this);
									dialog.setMessage(FreeGridsActivity.this
											.getString(R.string.loading_frame));
									dialog.setCancelable(false);
									dialog.show();

								}

								@Override
								protected Bitmap doInBackground(Uri... params) {
									loadImageIntoCell(params[0]);

									return null;

								}

								@Override
								protected void onPostExecute(Bitmap result) {

									dialog.dismiss();
									gridView.invalidate();
								}

							};
							imageLoadTask.execute(imgUri);

						}
					}

					break;

				// Replaces the bitmap of the item equal to selectedObject with the file at
				// savePath, decoded within half the screen size. The item's flags are reset, it is
				// reloaded, and its URI is pointed at that file through the app's FileProvider
				// authority.
				case 10:

					Point point = screenSize;
					int w = point.x / 2;
					int h = point.y / 2;
					Bitmap bitmap = util.BitmapLoader.decodeFile(FreeGridsActivity.this
							,savePath, w, h);
					for (Object photoPathItem : gridView.getImages()) {
						if (photoPathItem.equals(selectedObject)) {

							((PhotoPathItem) photoPathItem).setBitmap(bitmap);
							((PhotoPathItem) photoPathItem).setSelected(false);
							((PhotoPathItem) photoPathItem).setFreeForm(false);
							((PhotoPathItem) photoPathItem).setEdited(false);
							((PhotoPathItem) photoPathItem).reload(getResources());

							Uri imgUri = FileProvider.getUriForFile(this, getPackageName()
									+ ".FileProvider", new File(savePath));
							((PhotoPathItem) photoPathItem).setUri(imgUri);

						}

					}

					gridView.invalidate();
					break;
				// Result of the effects editor started by openEffects: the edited file at savePath
				// is placed into the path the selected item occupied, replacing that item, and
				// savePath and selectedPathItem are cleared for the next edit.
				case 200:
					point = screenSize;
					w = point.x / 2;
					h = point.y / 2;

					boolean bitmapChanged = true;
					if (data != null) {
						Bundle extras = data.getExtras();
						if (extras != null) {

							bitmapChanged = extras.getBoolean("bitmapchanged");
						}
					}

					// selectedObject must still be the edited PhotoPathItem at this point; its
					// path identifies the target cell.
					Path path =((PhotoPathItem) selectedObject).getPath();

					File file = new File(savePath);
					Uri uri = FileProvider.getUriForFile(this, getPackageName()
							+ ".FileProvider", file);
					placeImageInPath(uri,
							path, selectedObject);
					gridView.invalidate();
					savePath=null;

					selectedPathItem = null;
					break;
				}

			} else {
				setResult(RESULT_CANCELED);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Back closes one thing per press in a fixed order: the brush picker, then the freehand,
	 * texture, layout, bottom and border panels. Only when none of them is open does it delete the
	 * template cache directory and finish. After closing a panel, though not the picker, it shows
	 * the tools button again.
	 */
	@Override
	public void onBackPressed() {
		if (drawOnPhotoView != null && drawOnPhotoView.isVisible()) {
			// The picker becomes visible through the branch of showDrawOnPhotoView that also
			// assigns colorContainer.
			colorContainer.removeView(colorPickerView);
			colorContainer.setClickable(false);
			drawOnPhotoView.hide();
		} else {
			if (freehandBar.isShown()) {
				gridView.setFreHandDrawMode(false);
				freehandBar.setVisibility(View.GONE);

			} else if (textureBar.isShown()) {
				textureBar.setVisibility(View.GONE);
			} else if (gridTypeLayout.isShown()) {
				gridTypeLayout.setVisibility(View.GONE);
			} else if (bottomBar.isShown()) {
				bottomBar.setVisibility(View.GONE);
				bottomBar.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_to_bottom_anim));
			} else if (borderStyleLayout.isShown()) {
				borderStyleLayout.setVisibility(View.GONE);
			} else {

				deleteRecursively(new File(collage.GridTemplates.create(this).cacheDir));
				finish();
				return;
			}

			showToolsButton.setVisibility(View.VISIBLE);

		}
	}

	public void onClickBack(View view) {
		onBackPressed();
	}

	public void onClickCloseHint(View v) {
		collageInfoLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Edits one of two stored brush colors, color_1 or color_2, chosen by useSecondColor, starting
	 * from white when the key is unset. OK stores the color, and only color_1 is also applied to
	 * the view's drawing color; commit writes synchronously.
	 */
	public void showDrawColorPicker() {

		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		int initialColor = Color.WHITE;
		String pref = "color_1";
		if (useSecondColor) {
			pref = "color_2";
		}
		initialColor = prefs.getInt(pref, Color.WHITE);
		final ColorPickerDialog dialog = new ColorPickerDialog(
				FreeGridsActivity.this, initialColor);
		dialog.setTitle(getString(R.string.pick_color));
		dialog.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(android.R.string.ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						if (useSecondColor) {
							SharedPreferences.Editor editor = prefs.edit();
							editor.putInt("color_2", dialog.getColor());
							editor.commit();
						} else {
							SharedPreferences.Editor editor = prefs.edit();
							editor.putInt("color_1", dialog.getColor());
							editor.commit();

							gridView.setDrawColor(dialog.getColor());
						}

					}
				});
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(android.R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {

					}
				});
		dialog.show();

	}

	/**
	 * Starts from the current borderColor, white by default; OK stores the new color in the field
	 * and applies it to the view, while cancel changes nothing.
	 */
	public void showBorderColorPicker() {

		final ColorPickerDialog dialog = new ColorPickerDialog(
				FreeGridsActivity.this, borderColor);
		dialog.setTitle(getString(R.string.pick_color));
		dialog.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(android.R.string.ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						borderColor = dialog.getColor();
						gridView.setBorderColor(borderColor);
					}
				});
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(android.R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {

					}
				});
		dialog.show();

	}

	/**
	 * Creates a new brush picker on each call from the stored brush color and the current
	 * brushSettings. If it reports itself visible, its view is removed and it is hidden. Otherwise
	 * its view is added to the color container, which stays clickable while the picker is open;
	 * the listener makes it unclickable again on select or cancel.
	 */
	public void showDrawOnPhotoView() {
		drawOnPhotoView = new com.km.drawonphotolib.BrushColorPicker(this,
				app.grid.prefs.ColorPrefs.getBrushColor(this), true,
				new com.km.drawonphotolib.BrushColorPicker.ColorPickerListener() {
					@Override
					public void onColorSelected(
							com.km.drawonphotolib.BrushColorPicker brushColorPicker,
							int selectedColor) {
						app.grid.prefs.ColorPrefs
								.setBrushColor(FreeGridsActivity.this,
										selectedColor);
						colorContainer.setClickable(false);

					}

					@Override
					public void onCancel(
							com.km.drawonphotolib.BrushColorPicker brushColorPicker) {
						colorContainer.setClickable(false);

					}
				}, this, brushSettings);
		if (drawOnPhotoView.isVisible()) {

			colorContainer.removeView(colorPickerView);

			drawOnPhotoView.hide();

		} else {
			colorPickerView = drawOnPhotoView.getView();
			colorContainer = (RelativeLayout) findViewById(R.id.colorRelative);
			colorContainer.addView(colorPickerView);

			drawOnPhotoView.show();
			colorContainer.setClickable(true);

		}

	}

	/**
	 * The setup order matters. Directories come first, then frameType from the intent, the views,
	 * the thumbnails, the screen size, the texture and the grid, and only then setupCells, which
	 * needs screenSize and the view's frame rect and grid bitmap. loadingDialog is created next,
	 * before any ImageLoadTask can run from a result.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_grids);
		context = this;



		savingDialog = new ProgressDialog(context);
		savingDialog.setMessage(getString(R.string.saving_image));
		savingDialog.setCancelable(false);
		/* Creating the effects directory */
		effectsDirectory = new File(collage.GridTemplates.create(this).effectsDir);
		// mkdirs also creates any missing parent directories.
		if (!effectsDirectory.exists()) {
			effectsDirectory.mkdirs();
		}
		File file=new File(collage.GridTemplates.create(this).cacheDir);

		if(!file.exists()){

			file.mkdirs();
		}

		frameType = 0;

        BaseBundle extras = getIntent().getExtras();
		if (null != extras && extras.containsKey("frame")) {
			// retrieve the frame type which is needed to generate the grids
			frameType = extras.getInt("frame");
		}


		gridView = (FreeGridsView) findViewById(R.id.sticker);
		gridView.setOnTapListener(this);
		gridView.setOnButtonClickListener(this);
		bottomBar = (LinearLayout) findViewById(R.id.layoutBottomBar);
		textureBar = findViewById(R.id.teture_option);
		textureContainer = (LinearLayout) findViewById(R.id.containerTexturesFreeForm);
		showToolsButton = (ImageView) findViewById(R.id.imageViewShowToolSDialog);
		showToolsButton.setVisibility(View.VISIBLE);

		gridStyleContainer = (LinearLayout) findViewById(R.id.ll_container_free_grid_style);

		gridTypeLayout = findViewById(R.id.layout_grid_type);

		borderStyleLayout = findViewById(R.id.layout_border_style);

		collageInfoLayout = (RelativeLayout) findViewById(R.id.rl_collage_info);


		setupBorderSeekBar();

		addTextureThumbnails();
		addFrameThumbnails();
		textureBar.setVisibility(View.GONE);

		gridTypeLayout.setVisibility(View.GONE);
		freehandBar = findViewById(R.id.layouttopBarFreeHand);

		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		screenSize = getDisplaySize(display);

		addPhotoIcon = decodeResourceBitmap(R.drawable.btn_grid_add_phot_normal, false);
		// The background is decoded with density scaling and set only for non-zero frame types;
		// frame type 0 gets no background bitmap here.
		if (frameType != 0) {
			Bitmap backgroundBitmap = decodeResourceBitmap(
					getBackgroundId(), true);

			gridView.setBackgroundImage(backgroundBitmap);

			gridView.invalidate();
		}
		//select a random texture
		selectedTexture = pickRandom(collage.GridTemplates.textureIds);
		Bitmap bitmap = createTexture(selectedTexture);
		gridView.setTexture(bitmap);
		// initGrid receives the layout, the add-photo icon and the screen size before setupCells
		// reads the view's frame rect.
		gridView.initGrid(frameType, addPhotoIcon, screenSize);
		gridView.invalidate();

		setupCells();

		loadingDialog = new ProgressDialog(this);

		loadingDialog.setTitle(getString(R.string.please_wait));
		loadingDialog.setCancelable(false);
		loadingDialog.setMessage(getString(R.string.label_loading));

		// The initial drawing object is a freehand eraser tool with the stored brush color and its
		// alpha, and a brush size and stroke thickness of 15; onDrawingObjectSelected replaces it
		// later.
		EraserTool mEraserTool=new EraserTool();
		mEraserTool.setColor(app.grid.prefs.ColorPrefs.getBrushColor(this));
		mEraserTool.setBrushSize(15F);
		float strokeThickness=15F;
		mEraserTool.setStrokeThickness(strokeThickness);
		mEraserTool.setToolType(ToolType.FREEHAND);
		mEraserTool.setAlpha(Color.alpha(app.grid.prefs.ColorPrefs.getBrushColor(this)));

		gridView.setDrawingObject(mEraserTool);
		gridView.invalidate();

		if(AdManager.shouldShowAd(getApplication())){
			AdManager.showAd(FreeGridsActivity.this);
		}



	}

	@Override
	protected void onDestroy() {
		// Clears BitmapCache's memory and disk caches and destroys the instance before the
		// activity goes, then asks the runtime for a garbage collection.
		BitmapCache.getInstance().clearMemoryCache();
		BitmapCache.getInstance().clearDiskCache();
		BitmapCache.getInstance().destroy();
		System.gc();
		super.onDestroy();
	}

	/**
	 * Shows the options for an item the view reports; a null item does nothing. Image objects get
	 * the full list: 0 edits the item in the effects editor, 1 removes it and 2 prepares a
	 * CutPaste_ copy. Any other item is offered only removal.
	 */
	@Override
	public void onButtonClick(final Object item,
			final PathItemCallback callback, int buttonType) {

		if (null == item) {
			return;
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(FreeGridsActivity.this);
		dialog.setTitle(getString(R.string.option));

		if (item instanceof ImageObject) {
			((ImageObject) item).select();

		dialog.setItems(getResources()
						.getStringArray(R.array.Options),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A file outside an existing Edit_ or CutPaste_ folder is copied as
						// image_original.png into a fresh Edit_<time> folder in the cache, and
						// savePath points at a new png there; the effects editor still opens the
						// item's current URI. A file already in such a folder that has content
						// goes through showEditOptions instead, which sets the save path itself.
						if (which == 0) {
                            selectedPathItem = callback;
                            selectedObject = item;
                            Uri uri = ((ImageObject) selectedObject).getImageUri();
                            File file = FileHelper.getFileFromUri(FreeGridsActivity.this, uri);

                            File absoluteFile = new File(file.getAbsolutePath());
                            String folderPath = absoluteFile.getParent();

                            if (!((folderPath.contains("Edit_") || folderPath.contains("CutPaste_"))) || !absoluteFile.getParentFile().exists()) {
                                File targetFile = new File(collage.GridTemplates
                                        .create(FreeGridsActivity.this).cacheDir + File.separator + "Edit_" + System.currentTimeMillis() + File.separator + System.currentTimeMillis() + ".png");
                                savePath = targetFile.getAbsolutePath();


                                File sourceFile = new File(file.getAbsolutePath());

                                // The photo being edited is kept as image_original.png next to the
                                // new edit target, where showEditOptions finds it for "edit original".
                                File targetDir = targetFile.getParentFile();
                                if (!targetDir.exists()) {
                                    // mkdir creates only the last level; the cache directory above
                                    // it is made in onCreate.
                                    targetDir.mkdir();
                                }
                                copyFile(sourceFile, new File(targetDir, "image_original.png"));
                            } else {
                                if (absoluteFile.getParentFile().list().length > 0) {
                                    showEditOptions();
                                    return;
                                }
                            }

                            Uri imageUri = ((ImageObject) item).getImageUri();
                            openEffects(imageUri);
                        } else if (which == 1) {


                            gridView.removeImage(item);
                            gridView.invalidate();
                        } else if (which == 2) {
                            selectedObject = item;
                            Uri saveUri = ((ImageObject) selectedObject).getImageUri();
                            File file = FileHelper.getFileFromUri(FreeGridsActivity.this, saveUri);

                            File absoluteFile = new File(file.getAbsolutePath());
                            String folderPath = absoluteFile.getParent();

                            if ((folderPath.contains("CutPaste_")) && absoluteFile.getParentFile().exists()) {
                                if (absoluteFile.getParentFile().list().length > 0) {
                                    return;
                                }
                            } else {

                                File targetFile = new File(collage.GridTemplates
                                        .create(FreeGridsActivity.this).cacheDir + File.separator + "CutPaste_" + System.currentTimeMillis()
                                        + File.separator + System.currentTimeMillis() + ".png");
                                savePath = targetFile.getAbsolutePath();


                                File sourceFile = new File(file.getAbsolutePath());

                                if ((sourceFile.getParent().contains("Edit_")) && sourceFile.getParentFile().exists() && sourceFile.getParentFile().list().length > 1) {
                                    File origin = findOriginalImage(file.getAbsolutePath());
                                    if (origin != null) {
                                        File targetDir = targetFile.getParentFile();
                                        if (!targetDir.exists()) {
                                            targetDir.mkdir();
                                        }
                                        copyFile(origin,
                                                new File(targetFile.getParentFile() + File.separator + "image_original" + ".png"));
                                    }
                                }
                            }


                            Uri imgUri = ((ImageObject) item).getImageUri();
                        }

                    }

                });
		} else {
			dialog.setItems(R.array.Options1,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								gridView.removeImage(item);
								gridView.invalidate();
							}
						}
					});
		}

		AlertDialog alert = dialog.create();
		alert.show();
	}

	/**
	 * Stores the tapped cell number, closes every panel, turns freehand off and opens the gallery;
	 * the chosen image comes back as request 100 and is loaded into that cell.
	 */
	@Override
	public void onTap(int buttonType, int which) {
		selectedCell = which;
		freehandBar.setVisibility(View.GONE);
		textureBar.setVisibility(View.GONE);
		gridTypeLayout.setVisibility(View.GONE);
		showToolsButton.setVisibility(View.VISIBLE);
		gridView.setFreHandDrawMode(false);

		pickImageFromGallery();

	}

	/**
	 * Passes the chosen tool to the view and copies its size, color, tool type, hardness and flow
	 * into a fresh BrushSettings for the next brush picker. A non-null object is cast to
	 * DrawingObject, so any other type throws ClassCastException.
	 */
	@Override
	public void onDrawingObjectSelected(Object drawingObject) {
		if (drawingObject != null) {

			gridView.setDrawingObject(drawingObject);

			this.drawingObject = (DrawingObject) drawingObject;
			int size = this.drawingObject.getSize();
			int color = this.drawingObject.getColor();
			int toolType = this.drawingObject.getToolType();
			int hardness = this.drawingObject.getHardness();
			int flow = this.drawingObject.getFlow();

			brushSettings = new BrushSettings();
			brushSettings.setSize(size);
			brushSettings.setColor(color);
			brushSettings.setToolType(toolType);
			brushSettings.setHardness(hardness);
			brushSettings.setFlow(flow);
		}

	}


}
