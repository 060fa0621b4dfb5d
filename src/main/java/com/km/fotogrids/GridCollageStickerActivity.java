/*
 * Builds a square photo grid from the photos in the starting intent and lets the user edit it.
 * onCreate reads the photo Uris, keeps at most five, and waits for the first layout pass so
 * showLayout can size one Sticker per layout cell. Tool buttons go through onClick, which leaves
 * free-hand drawing and shows at most one bottom panel. currentSticker is the shared state: the
 * selection and press callbacks set it, and the seek bars and filters act on it. A filter can only
 * run after a photo press, because that press creates imageProcessor. Results from the sticker and
 * text pickers come back through onActivityResult and are laid over the grid.
 */
package com.km.fotogrids;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.km.drawonphotolib.BrushColorPicker;
import com.km.fotogrids.filter.FilterEffects;
import com.km.fotogrids.filter.FilteredImageLoader;
import com.km.fotogrids.filter.HomeFeatureLayout;
import com.km.fotogrids.view.GestureHandler;
import com.km.fotogrids.view.StickerView;
import com.km.fotogrids.view.TextLayer;
import com.km.fotogrids.view.Transformable;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.photogridbuilder.R;
import com.km.photogridbuilder.facebookcover.GridCollageStickerFacebookActivity;
import com.km.textartlib.TextArtLibActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.AdManager;
import app.collage.CollageLayout;
import app.collage.LayoutResources;
import app.grid.io.CoordinateLoader;
import app.grid.io.ImageSaveTask;
import app.grid.io.ThumbnailClickListener;
import app.grid.io.ThumbnailPicker;
import app.grid.prefs.ColorPrefs;
import app.resources.IntentKeys;
import brush.BrushSettings;
import cache.BitmapCache;
import collage.TextureResources;
import drawing.DrawingObject;
import drawing.DrawingObjectListener;
import drawing.EraserTool;
import drawing.ToolType;
import sticker.Sticker;
import util.BitmapLoader;

/**
 * The advance grid editor: 3 to 5 photos in the cells of a square layout from coordinate1.txt
 * ("rectangle" / "category" + count), on com.km.fotogrids.view.StickerView. Photos swap by drag,
 * cells resize by their handles, and the screen adds layouts, spacing, corners, zoom, 3D,
 * textures, filters, stickers, text, free-hand drawing and saving. It is the cover editor's flow
 * (GridCollageStickerFacebookActivity) on a square canvas.
 */
public class GridCollageStickerActivity extends Activity implements StickerView.OnStickerLongClickListener,
		View.OnClickListener, HomeFeatureLayout.OnItemLockedListener, DrawingObjectListener {

	/**
	 * Request codes let onActivityResult tell a text result from a sticker result.
	 */
	private static final int NEW_TEXT_REQ_CODE = 1001;
	private static final int STICKER_REQ_CODE = 1002;
	/** coordinate1.txt holds square layouts for 3 to 5 photos only. */
	private static final int MAX_PHOTOS = 5;

	/**
	 * List order is cell order: photo i goes into the layout's control point i.
	 */
	private final List<Uri> uriList = new ArrayList<Uri>();
	/**
	 * Shared by onCreate and applyGridLayout to load a layout by photo count and scale it into the
	 * view.
	 */
	private final CoordinateLoader gridHelper = new CoordinateLoader();
	private StickerView stickerView;
	private View filterLayout, adjustLayout, gridLayoutOption, textureOption, topBarFreeHand;
	private SeekBar seekBarPadding, seekBarCorner;
	private RelativeLayout colorRelativeLayout;
	private BrushColorPicker colorPickerView;
	private BrushSettings pen;
	private Point screenSize;
	/**
	 * The texture last set, passed to the text editor so new text can use the same texture.
	 */
	private int textureId;
	/**
	 * The photo cell selected or pressed; null makes the corner and padding bars act on every
	 * cell. It is cleared when the layout is rebuilt, because the old stickers are discarded.
	 */
	private Sticker currentSticker;
	/**
	 * A fresh, unfiltered decode of the pressed photo's Uri, so filters always start from the
	 * original and do not stack.
	 */
	private Bitmap currentBitmap;
	/**
	 * Stays null until a photo is pressed; onItemLocked reads it.
	 */
	private FilteredImageLoader imageProcessor;
	private FilterEffects.FilterEffect selectedFilterEffect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.grid_collage_activity_sticker);
		stickerView = (StickerView) findViewById(R.id.gridcollage_sticker_view);
		filterLayout = findViewById(R.id.view_filter);
		adjustLayout = findViewById(R.id.bottom_adjust_menu_holder);
		gridLayoutOption = findViewById(R.id.grid_layout_option);
		textureOption = findViewById(R.id.teture_option);
		topBarFreeHand = findViewById(R.id.layouttopBarFreeHand);
		colorRelativeLayout = (RelativeLayout) findViewById(R.id.colorRelative);
		// The display size in pixels, used as the largest decode size for every photo.
		screenSize = new Point(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);

		// MainActivity hands the picked photos over as ClipData; CollageEditingActivity as file
		// paths with the index of the layout the auto collage used.
		Intent intent = getIntent();
		// ClipData wins: when it is present, any "arrayImage" paths are ignored.
		if (intent.getClipData() != null) {
			for (int i = 0; i < intent.getClipData().getItemCount(); i++) {
				uriList.add(intent.getClipData().getItemAt(i).getUri());
			}
		} else if (intent.getStringArrayListExtra("arrayImage") != null) {
			for (String path : intent.getStringArrayListExtra("arrayImage")) {
				uriList.add(Uri.fromFile(new File(path)));
			}
		}
		// Keeps the first five photos; with seven picked, the last two are dropped and layouts
		// from "category5" are used.
		while (uriList.size() > MAX_PHOTOS) {
			uriList.remove(uriList.size() - 1);
		}

		stickerView.setOnLongClickListener(this);
		// The starting pen draws rather than erases, using the saved colour and a 15 px stroke.
		EraserTool tool = new EraserTool();
		tool.setColor(ColorPrefs.getColor(this));
		tool.setStrokeSize(15f);
		tool.setToolType(ToolType.DRAW);
		stickerView.setDrawingObject(tool);
		setupSeekBars();
		loadTextureIcons();

		// showLayout needs the view's measured width and height, so it waits for layout. The
		// listener removes itself first, so later layout passes do not rebuild the grid and
		// discard the edits.
		stickerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				stickerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// An "index" extra reopens the layout the auto collage used; without it a random
				// layout for this photo count is chosen.
				CollageLayout layout = getIntent().hasExtra("index")
						? gridHelper.loadLayout(GridCollageStickerActivity.this, "rectangle", "category" + uriList.size(), getIntent().getIntExtra("index", 0))
						: gridHelper.loadRandomLayout(GridCollageStickerActivity.this, "rectangle", "category" + uriList.size());
				// If no layout comes back, or it has no cells, the screen closes.
				if (layout == null || layout.controlPoints.isEmpty()) {
					finish();
					return;
				}
				showLayout(layout, uriList, null);
			}
		});

		if (AdManager.isAdReady(getApplication()))
			AdManager.showAd(this);
	}

	/**
	 * Fills the cells of the layout, scaled to the largest square centred in the view, with the
	 * photos (bitmaps, when given, are reused) and keeps the view's spacing, corners and 3D.
	 */
	private void showLayout(CollageLayout layout, List<Uri> uris, List<Bitmap> bitmaps) {
		// A 1080×1500 view gives side 1080, left 0 and top 210, which centres a 1080 px square
		// vertically.
		float side = Math.min(stickerView.getWidth(), stickerView.getHeight());
		float left = (stickerView.getWidth() - side) / 2, top = (stickerView.getHeight() - side) / 2;
		gridHelper.fitToSize(layout, side, side, left, top);
		// Spacing and corners are set to 0 while the cells are fitted to the bare layout, then the
		// saved values are applied again.
		int padding = stickerView.getBlockPadding(), corners = stickerView.getCornerAngle();
		stickerView.setBlockPadding(0);
		stickerView.setCornerAngle(0);
		stickerView.clearStickers();
		// Stops at whichever runs out first, photos or cells, so extra photos or extra cells are
		// left unused.
		for (int i = 0; i < uris.size() && i < layout.controlPoints.size(); i++) {
			// Reusing the given bitmaps keeps filtered photos through a layout change; otherwise
			// each photo is decoded again at screen size.
			Bitmap bitmap = bitmaps != null ? bitmaps.get(i) : BitmapLoader.loadScaled(this, uris.get(i), screenSize.x, screenSize.y);
			Sticker sticker = new Sticker(bitmap, getResources());
			sticker.fitToPoints(getResources(), layout.controlPoints.get(i), 1000, 1000);
			sticker.setUri(uris.get(i));
			stickerView.addSticker(sticker);
			stickerView.fitLastSticker(this, sticker.getBounds().centerX(), sticker.getBounds().centerY(), sticker.getBounds());
		}
		stickerView.setBlockPadding(padding);
		stickerView.setCornerAngle(corners);
		// Setting the view's current 3D state again applies it to the new stickers.
		stickerView.set3DEnabled(stickerView.is3DEnabledState());
		stickerView.setFrameClipRect(new RectF(left, top, left + side, top + side));
		// Every rebuild, including a layout change, picks a new random texture.
		setTexture(GridCollageStickerFacebookActivity.pickRandom(TextureResources.textureIds));
	}

	/**
	 * Records the id for the text editor and decodes the full texture resource on each call.
	 */
	private void setTexture(int id) {
		textureId = id;
		stickerView.setTexture(BitmapFactory.decodeResource(getResources(), id));
		stickerView.invalidate();
	}

	private void loadTextureIcons() {
		LinearLayout container = (LinearLayout) findViewById(R.id.containerTextures);
		// One tappable icon per texture; each click listener holds its own id.
		for (final int id : TextureResources.textureIds) {
			View item = getLayoutInflater().inflate(R.layout.grid_collage_layout_category, container, false);
			item.findViewById(R.id.imageViewCategoryIcon).setBackgroundResource(id);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setTexture(id);
				}
			});
			container.addView(item);
		}
	}

	private void setupSeekBars() {
		seekBarCorner = (SeekBar) findViewById(R.id.seekbar_adjust_corner_round);
		seekBarPadding = (SeekBar) findViewById(R.id.seekbar_adjust_padding);
		// One listener serves all three bars; zoom is matched by id and the corner bar by
		// identity, and anything else is the padding bar.
		SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The selected photo gets its own value; with none selected every cell changes.
				if (seekBar.getId() == R.id.seekbar_adjust_zoom) {
					// Progress 50 gives scale 1.0, 0 gives 0.5 and 80 gives 1.3.
					stickerView.setScaleFactor(1.0f + (progress - 50) / 100.0f);
				} else if (seekBar == seekBarCorner) {
					if (currentSticker != null) currentSticker.setCornerAngle(progress);
					else stickerView.setCornerAngle(progress);
				} else if (currentSticker != null) {
					// Only the padding bar reaches this branch.
					currentSticker.setPadding(progress);
				} else {
					stickerView.setBlockPadding(progress);
				}
				stickerView.invalidate();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		seekBarCorner.setOnSeekBarChangeListener(listener);
		seekBarPadding.setOnSeekBarChangeListener(listener);
		((SeekBar) findViewById(R.id.seekbar_adjust_zoom)).setOnSeekBarChangeListener(listener);
	}

	/** Shows the given panel (or none) and hides the others. */
	private void showPanel(View panel) {
		// Passing null hides all four panels. The free-hand bar is not among them.
		for (View v : Arrays.asList(filterLayout, adjustLayout, gridLayoutOption, textureOption)) {
			v.setVisibility(v == panel ? View.VISIBLE : View.GONE);
		}
	}

	/** A tool button opens its panel, or closes it when it is open. */
	private void togglePanel(View panel) {
		// isShown counts a panel as open only while it is actually visible on screen.
		showPanel(panel.isShown() ? null : panel);
	}

	@Override
	public void onClick(View v) {
		// Undo, redo and colour act on the drawing, so they keep draw mode on; every other button
		// leaves it and hides the draw bar.
		if (v.getId() != R.id.imageViewUndoClick && v.getId() != R.id.imageViewRedoClick && v.getId() != R.id.imageViewColorbtn) {
			stickerView.setFreHandDrawMode(false);
			topBarFreeHand.setVisibility(View.INVISIBLE);
		}
		switch (v.getId()) {
			case R.id.imageView_change_grid:
				togglePanel(gridLayoutOption);
				// The thumbnails are rebuilt on every press, even one that closes the panel. They
				// are drawn from the layouts for the current photo count, and a tapped index goes
				// to applyGridLayout.
				ThumbnailPicker.populateLayout(this, (LinearLayout) findViewById(R.id.linearLayout_grid_thumbnail),
						new ThumbnailClickListener() {
							@Override
							public void onItemPicked(int index) {
								applyGridLayout(index);
							}
						}, LayoutResources.getLayoutIds(stickerView.getImages().size()));
				break;
			case R.id.imageViewborder:
				togglePanel(adjustLayout);
				break;
			case R.id.imageView3DOption:
				// 3D is one flag for the whole view, flipped on each press.
				stickerView.set3DEnabled(!stickerView.is3DEnabledState());
				break;
			case R.id.imageViewTexture:
				togglePanel(textureOption);
				break;
			case R.id.imageViewSticker:
				showPanel(null);
				// The three drawable ids style the picker's bar; the chosen stickers come back
				// under STICKER_REQ_CODE.
				startActivityForResult(new Intent(this, StickerCategoryActivity.class)
						.putExtra("back_button", R.drawable.ic_back)
						.putExtra("done_button", R.drawable.selector_done_btn)
						.putExtra("top_bar", R.drawable.bg_searchbar), STICKER_REQ_CODE);
				break;
			case R.id.imageViewAddText:
				showPanel(null);
				// Sends the current texture id so the text editor can use it.
				startActivityForResult(new Intent(this, TextArtLibActivity.class)
						.putExtra(IntentKeys.KEY_START_FLAG, false)
						.putExtra(IntentKeys.KEY_TEXTURE_ID, textureId)
						.putExtra(IntentKeys.KEY_TEXTURE_FLAG, true), NEW_TEXT_REQ_CODE);
				break;
			// Both buttons fall through to the same steps: open the draw bar, switch on free-hand
			// mode and open a new colour picker.
			case R.id.imageViewDrawFreehand:
			case R.id.imageViewColorbtn:
				showPanel(null);
				topBarFreeHand.setVisibility(View.VISIBLE);
				stickerView.setFreHandDrawMode(true);
				showColorPicker();
				break;
			case R.id.imageViewUndoClick:
				stickerView.undo();
				break;
			case R.id.imageViewRedoClick:
				stickerView.redo();
				break;
			case R.id.imageViewSave:
				showPanel(null);
				// The view is transparent around the square, and the save task trims that border.
				Bitmap result = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
				stickerView.draw(new Canvas(result));
				// Saving runs in ImageSaveTask, which is given the progress layout.
				new ImageSaveTask(this, result, (LinearLayout) findViewById(R.id.layout_progress)).execute();
				break;
		}
		// Redraws after any button, since most branches change what the view shows.
		stickerView.invalidate();
	}

	/** Rebuilds the cells in another layout for the same photo count, keeping each cell's photo. */
	private void applyGridLayout(int index) {
		List<Uri> uris = new ArrayList<Uri>();
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		// Reads each cell's Uri and current bitmap in cell order. Each item is cast to Sticker.
		for (Object item : stickerView.getImages()) {
			uris.add(((Sticker) item).getUri());
			bitmaps.add(((Sticker) item).getBitmap());
		}
		// Uses the same photo-count category. When no layout comes back, the grid is left
		// unchanged.
		CollageLayout layout = gridHelper.loadLayout(this, "rectangle", "category" + uris.size(), index);
		if (layout != null) {
			// Cleared because showLayout replaces every sticker, so the old selection no longer
			// exists.
			currentSticker = null;
			showLayout(layout, uris, bitmaps);
		}
	}

	private void showColorPicker() {
		// Closing any open picker first keeps at most one picker in colorRelativeLayout.
		hideColorPicker();
		// The picker starts from the saved colour and the last brush settings in pen, which stays
		// null until onDrawingObjectChanged runs. This activity is passed as the listener, so tool
		// changes come back to onDrawingObjectChanged.
		colorPickerView = new BrushColorPicker(this, ColorPrefs.getColor(this), true, new BrushColorPicker.ColorPickerListener() {
			@Override
			public void onColorSelected(BrushColorPicker view, int color) {
				// Stores the chosen colour in ColorPrefs, where the next picker and the starting
				// pen read it.
				ColorPrefs.setColor(GridCollageStickerActivity.this, color);
				hideColorPicker();
			}

			@Override
			public void onCancel(BrushColorPicker view) {
				hideColorPicker();
			}
		}, this, pen);
		colorRelativeLayout.addView(colorPickerView.getView());
		colorPickerView.show();
	}

	/**
	 * Returns whether a picker was open, so onBackPressed can treat closing it as the whole back
	 * action.
	 */
	private boolean hideColorPicker() {
		if (colorPickerView == null) return false;
		colorPickerView.hide();
		colorRelativeLayout.removeAllViews();
		colorPickerView = null;
		return true;
	}

	@Override
	public void onDrawingObjectChanged(Object object) {
		// A null object is ignored, and the current tool and pen stay as they are.
		if (object != null) {
			stickerView.setDrawingObject(object);
			DrawingObject tool = (DrawingObject) object;
			// Builds a new snapshot of the tool's settings, which the next colour picker receives.
			pen = new BrushSettings();
			pen.setColor(tool.getColor());
			pen.setAlpha(tool.getAlpha());
			pen.setSize(tool.getSize());
			pen.setStyle(tool.getStyle());
			pen.setScale(tool.getScale());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without data are ignored.
		if (resultCode != RESULT_OK || data == null) return;
		if (requestCode == NEW_TEXT_REQ_CODE && data.getStringExtra("textimgurl") != null) {
			// The text editor returns a file path, which is decoded into a TextLayer.
			addOverlay(new TextLayer(BitmapFactory.decodeFile(data.getStringExtra("textimgurl")), getResources()));
		} else if (requestCode == STICKER_REQ_CODE && data.getStringArrayListExtra("StickerpathList") != null) {
			for (String path : data.getStringArrayListExtra("StickerpathList")) {
				// Stickers are looked up in BitmapCache by path, not decoded from the file; a path
				// with no cached bitmap is skipped.
				Bitmap bitmap = BitmapCache.getInstance().get(path);
				if (bitmap != null) addOverlay(new Transformable(bitmap, getResources()));
			}
		}
	}

	/** Lays the picture over the grid, centred. */
	private void addOverlay(Transformable overlay) {
		stickerView.addOverlay(overlay);
		// Places the new overlay at the centre of the view.
		stickerView.adjustOverlay(this, true, new int[] {stickerView.getWidth() / 2, stickerView.getHeight() / 2});
		stickerView.invalidate();
	}

	@Override
	public void onObjectSelected(Object item, GestureHandler.TouchState touchState) {
		// Clears earlier selection marks so only one photo shows as selected. Items that are not
		// photos leave currentSticker null.
		stickerView.clearSelection();
		currentSticker = item instanceof Sticker ? (Sticker) item : null;
		if (currentSticker != null) {
			currentSticker.setSelected(true);
			// When the value changes, setProgress fires the shared listener. Because
			// currentSticker is already set, it writes the same angle back to this photo only.
			seekBarCorner.setProgress((int) currentSticker.getCornerAngle());
		}
		stickerView.invalidate();
	}

	/**
	 * Null (a touch away from every resize handle) ends the selection and resizing. A released
	 * photo opens the filter strip for it; a released sticker or text offers to delete it.
	 */
	@Override
	public void onObjectPressed(final Object item, GestureHandler.TouchState touchState) {
		if (item == null) {
			currentSticker = null;
			stickerView.setResizeMode(false);
			filterLayout.setVisibility(View.GONE);
		} else if (item instanceof Sticker) {
			currentSticker = (Sticker) item;
			// Reloads the photo from its Uri, so filtering starts from the unfiltered original.
			currentBitmap = BitmapLoader.loadScaled(this, currentSticker.getUri(), screenSize.x, screenSize.y);
			openFilterScreen();
		} else {
			// Overlays are removed only after the user confirms with yes.
			new AlertDialog.Builder(this).setMessage(R.string.fbc_delete_item)
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							stickerView.removeOverlay(item);
						}
					}).setNegativeButton(android.R.string.no, null).show();
		}
	}

	private void openFilterScreen() {
		showPanel(filterLayout);
		HomeFeatureLayout featureLayout = (HomeFeatureLayout) findViewById(R.id.scrlView);
		featureLayout.setOnItemLockedListener(this);
		// The full-size processor filters the pressed photo; a separate 100×100 processor makes
		// the strip's previews.
		imageProcessor = new FilteredImageLoader(getApplicationContext(), 0, screenSize.x, screenSize.y);
		imageProcessor.setSourceBitmap(currentBitmap);
		FilteredImageLoader thumbnailProcessor = new FilteredImageLoader(getApplicationContext(), 0, 100, 100);
		thumbnailProcessor.clearCache();
		// extractThumbnail centre-crops the photo to a 100×100 square.
		Bitmap thumb = ThumbnailUtils.extractThumbnail(currentBitmap, 100, 100);
		thumbnailProcessor.setSourceBitmap(thumb);
		featureLayout.populate(getApplicationContext(), thumbnailProcessor, thumb, null,
				new ArrayList<String>(Arrays.asList(FilterEffects.effectNames)), screenSize, FilterEffects.effects);
	}

	@Override
	public void onItemLocked(int which) {
		// The index selects from effects, which has the same order as the effectNames given to the
		// strip.
		selectedFilterEffect = FilterEffects.effects[which];
		// Captured now, so the result goes to the photo that was pressed even if currentSticker
		// changes before the task ends.
		final Sticker target = currentSticker;
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				// Runs off the main thread from the processor's source, which is the original
				// photo, so each new pick replaces the earlier filter.
				return imageProcessor.applyFilter(selectedFilterEffect, "0");
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				// A null result leaves the photo as it was.
				if (target != null && result != null) target.setBitmap(result);
				stickerView.invalidate();
			}
		}.execute();
	}

	/**
	 * After filtering, the spacing and corner panel opens.
	 */
	public void onClickEffectDone(View v) {
		showPanel(adjustLayout);
	}

	public void onClickBack(View v) {
		onBackPressed();
	}

	/** Back closes the colour picker, the draw bar or an open panel first; then the screen. */
	@Override
	public void onBackPressed() {
		// Draw mode goes off on every back press, even when back only closes the picker.
		stickerView.setFreHandDrawMode(false);
		if (hideColorPicker()) return;
		if (topBarFreeHand.isShown()) {
			topBarFreeHand.setVisibility(View.INVISIBLE);
			return;
		}
		// Closes only the first visible panel; the next back press goes on down the list.
		for (View panel : Arrays.asList(filterLayout, adjustLayout, gridLayoutOption, textureOption)) {
			if (panel.isShown()) {
				panel.setVisibility(View.GONE);
				return;
			}
		}
		// Once nothing is open, an ad may show before the screen closes.
		if (AdManager.isAdReady(getApplication()))
			AdManager.showAd(this);
		finish();
	}
}
