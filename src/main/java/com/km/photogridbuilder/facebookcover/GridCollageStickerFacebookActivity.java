/*
 * Builds a photo collage on a canvas held to an 851:315 aspect ratio, placing each picked photo in
 * a cell of a grid layout. The user can then add stickers, text images, freehand drawing,
 * background textures, corner rounding, padding, zoom and filters, and save the result. onCreate
 * collects the image URIs from the intent's clip data and waits for the sticker view's first
 * layout. It then sizes the canvas with fitCanvasSize and fills it through loadGridImages.
 * Selection callbacks from the sticker view set currentSticker, which the seek bars and the filter
 * task act on; when it is null they act on the whole view. onClick opens one bottom panel at a
 * time or starts the sticker and text screens, whose results return through onActivityResult.
 */
package com.km.photogridbuilder.facebookcover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.km.drawonphotolib.BrushColorPicker;
import com.km.fotogrids.filter.FilterEffects;
import com.km.fotogrids.filter.FilteredImageLoader;
import com.km.fotogrids.filter.HomeFeatureLayout;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.photogridbuilder.R;
import com.km.photogridbuilder.facebookcover.filter.FilterPresets;
import com.km.photogridbuilder.facebookcover.view.BitmapSticker;
import com.km.fotogrids.view.ControlPoint;
import com.km.photogridbuilder.facebookcover.view.GestureTouchHandler;
import com.km.photogridbuilder.facebookcover.view.StickerView;
import com.km.textartlib.TextArtLibActivity;

import ads.AdManager;

import brush.BrushSettings;

import drawing.DrawingObjectListener;
import drawing.ToolType;

import drawing.DrawingObject;
import drawing.EraserTool;

import app.collage.CollageLayout;
import app.collage.LayoutResources;

import app.grid.io.CoordinateLoader;
import app.grid.io.ThumbnailClickListener;
import app.grid.io.ThumbnailPicker;
import gridutils.StoragePaths;

import cache.BitmapCache;

import files.ImageImportTask;

import app.grid.io.ImageSaveTask;

import stickers.PhotoSticker;

import collage.GridTemplates;

import app.resources.IntentKeys;

import util.BitmapLoader;
import app.grid.prefs.ColorPrefs;
import util.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements the sticker view's selection callbacks, view clicks, thumbnail picks, filter-strip
 * lock events and drawing-tool changes, so every callback below runs on this one instance and
 * shares its fields.
 */
public class GridCollageStickerFacebookActivity extends Activity
		implements StickerView.StickerListener, OnClickListener, ThumbnailClickListener, HomeFeatureLayout.OnItemLockedListener, DrawingObjectListener  {

	/**
	 * Brush size panel; it is switched between VISIBLE and INVISIBLE rather than GONE, so it keeps
	 * its space in the layout.
	 */
	private LinearLayout linearLayoutBrushSize;

	/**
	 * Its progress sets the padding of the selected photo, or of every grid block when none is
	 * selected.
	 */
	private SeekBar seekBarPadding;
	/**
	 * Progress 50 maps to scale 1.0; see its listener in setupSeekBars.
	 */
	private SeekBar seekBarAdjustZoom;

	/**
	 * Request codes that onActivityResult switches on; each must stay distinct.
	 */
	private static final int REQ_CODE_SAVE = 200;
	private static final int NEW_TEXT_REQ_CODE = 1001;
	private static final int STICKER_REQ_CODE = 1002;

	/** Selected image uri list */
	private List<Uri> uriList = new ArrayList<Uri>();

	/** Save file directory path */
	private static File saveDir;

	/** Selected grid collage */
	private int position;

	/** Device screen size point */
	private Point screenSize;

	/** Screen dencity */
	private float dencity;

	/** Grid layout helper */
	private CoordinateLoader gridHelper;

	/**
	 * Bottom bar, made visible again when the done button closes the freehand top bar.
	 */
	private LinearLayout bottomBar;
	/** linear layout of free hand top menu. */
	View linearLayoutTopBarFreeHand;

	/** Brush settings of the last drawing object */
	private BrushSettings pen;

	/** Selects which stored draw color is read */
	private boolean usePrimary;

	/** Screen size */
	private float screenWidth, screenHeight;

	private BrushColorPicker colorPickerView;

	private String[] fontPaths;

	private  ArrayList<String> fontName = new ArrayList<String>();
	/**
	 * Color picker view, added to colorRelativeLayout in toggleDrawOnPhoto and removed from it in
	 * onBackPressed.
	 */
	private View colorView;

	private RelativeLayout colorRelativeLayout;
	private LinearLayout adjustLayout;
	/**
	 * Collage canvas holding the photo stickers (getImages), the added drawings, the texture and
	 * the padding, corner and zoom settings.
	 */
	private StickerView stickerView;

	/**
	 * Filter strip, shown by openFilterScreen and hidden again by most buttons and by selecting a
	 * non-photo object.
	 */
	private View filterLayout;
	private SeekBar seekbarAdjustCornerRound;
	/**
	 * Selected photo cell, or null, in which case the corner and padding sliders act on the whole
	 * view; applyGridLayout clears it because it rebuilds every sticker.
	 */
	private PhotoSticker currentSticker;
	/**
	 * Chooses the size at which onActivityResult decodes a replacement photo: 300x300 when true,
	 * half the screen size otherwise.
	 */
	private boolean isOriginalImageRequired = true;


	private ImageView btn3dOption;
	private View gridLayoutOption;

	/**
	 * Full-size filter engine for currentBitmap, while thumbNailprocessor renders 100x100
	 * previews; both are created in openFilterScreen, which must run before setupFilters or
	 * runFilterAsync use them.
	 */
	private FilteredImageLoader imageProcessor;
	private FilteredImageLoader thumbNailprocessor;

	/**
	 * The selected photo decoded at half screen size in onObjectCleared, used as the source for
	 * filtering.
	 */
	private Bitmap currentBitmap;
	
	/**
	 * A 100x100 thumbnail of currentBitmap that feeds the filter previews.
	 */
	private Bitmap thumbBitmap;
	private HomeFeatureLayout featureLayout;
	private View textureOption;
	/**
	 * Drawable id of the current background texture, also passed to the text screen.
	 */
	private int textureId;
	/**
	 * Row of texture tiles; each tile's view id is 1000 plus its index into
	 * GridTemplates.textureIds.
	 */
	private LinearLayout textureContainer;

	/**
	 * Bottom-bar icons that onClick swaps between normal and selected images to show which panel
	 * is open.
	 */
	private ImageView drawIcon;
	private ImageView textureIcon;
	private ImageView stickerIcon;
	private ImageView borderIcon;


	/**
	 * Non-cancelable dialog shown for the length of each runFilterAsync run.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Set by onItemLocked just before runFilterAsync reads it.
	 */
	private FilterEffects.FilterEffect selectedFilterEffect;

	/** Number of selected images */
	private int imageCount;
	
	/**
	 * The order matters: the window feature before the content, the view lookups before initViews,
	 * and the seek bars before the layout callback, since loadGridImages touches seekBarPadding.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Android requires window features to be requested before setContentView, or it throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.grid_collage_activity_facebook_sticker);

		measureScreen();

		// Must be found before initViews, which sets the view's draw colour and drawing object.
		stickerView = (StickerView) findViewById(R.id.gridcollage_sticker_view);

		initViews();
		
		gridHelper = new CoordinateLoader();

		// Index of the chosen grid layout within its family; defaults to 0.
		position = getIntent().getIntExtra("position", 0);
		// Only clip data is read; without it uriList stays empty and loadGridImages finishes the
		// activity.
		if (getIntent().getClipData() != null) {
			for (int i = 0; i < getIntent().getClipData().getItemCount(); i++) {
				Uri imageUri = getIntent().getClipData().getItemAt(i).getUri();
				// On Android Q and later each URI is also copied through ImageImportTask, whose
				// callback only logs; the original URI is added to uriList either way.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					ImageImportTask.ImportCallback callback = new ImageImportTask.ImportCallback() {
						@Override
						public void onImportFinished(Uri importedUri, File localFile, boolean success) {
							if (localFile != null && localFile.exists()) {
								Log.e("GridCollage","Imported :"+localFile.getAbsolutePath());
							}
						}
					};

					new ImageImportTask(this,imageUri,callback).execute();
				}
				uriList.add(imageUri);
			}
		}

		// Counts every URI, including any beyond the number of cells the layout has.
		imageCount = uriList.size();
		// Measured sizes are 0 before the first layout pass, so the fit waits for it; the listener
		// removes itself because fitCanvasSize changes the layout params and would trigger another
		// pass.
		stickerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						stickerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						int width = stickerView.getMeasuredWidth();
						int height = stickerView.getMeasuredHeight();
						// Sets scaledWidth and scaledHeight, which the next call reads, so the two
						// must stay in this order.
						fitCanvasSize(851, 315, width, height);
						/** Load grid image */
						loadGridImages(scaledWidth, scaledHeight);

					}
				});

		setupLongClick();
		setupSeekBars();

		/** Show ad if available */
		 if(AdManager.isAdReady(this.getApplication()))
        	 AdManager.showAd(this);

	}

	/**
	 * Stores the full display size in pixels in screenWidth and screenHeight.
	 */
	private void measureScreen() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	/**
	 * The corner and padding listeners target currentSticker when one is selected and otherwise
	 * the whole view; zoom always applies to the whole view.
	 */
	private void setupSeekBars() {
		seekbarAdjustCornerRound = (SeekBar) findViewById(R.id.seekbar_adjust_corner_round);
		seekbarAdjustCornerRound.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {			
				if(currentSticker!=null){
					currentSticker.setCornerAngle(progress);
				}else{
					stickerView.setCornerAngle(progress);
				}
				stickerView.invalidate();
			}
		});
		
		 seekBarPadding = (SeekBar) findViewById(R.id.seekbar_adjust_padding);
		 seekBarPadding.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

	            public void onStopTrackingTouch(SeekBar seekBar) {
	            }

	            public void onStartTrackingTouch(SeekBar seekBar) {
	            }

	            public void onProgressChanged(SeekBar seekBar, int progress,
	                                          boolean fromUser) {
	            	
	            	if(currentSticker!=null){
	            		currentSticker.setPadding(progress);
	            	}else{
	            		stickerView.setBlockPadding(progress);
	            	}
	            	stickerView.invalidate();

	            }
	        });
		 
		 seekBarAdjustZoom = (SeekBar) findViewById(R.id.seekbar_adjust_zoom);

		 seekBarAdjustZoom.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			 
	            public void onStopTrackingTouch(SeekBar seekBar) {
	            }

	            public void onStartTrackingTouch(SeekBar seekBar) {
	            }
	            public void onProgressChanged(SeekBar seekBar, int progress,
	                                          boolean fromUser) {
	            	
	            	// Progress is centred on 50: 50 gives 1.0, 0 gives 0.5 and 100 gives 1.5.
	            	float zoomFactor = (1.0f + (float)(progress-50) / 100.0f);
	            	stickerView.setScaleFactor(zoomFactor);
	            	stickerView.invalidate();
          
	            }
		 });
	}
	
	private void setupLongClick() {
		stickerView.setOnLongClickListener(this);
	}

	/**
	 * Looks up the views, creates the save and temp directories, builds the texture strip, reads
	 * the font arrays and installs the default drawing tool.
	 */
	private void initViews() {
		btn3dOption = (ImageView) findViewById(R.id.imageView3DOption);

		// The initial draw colour comes from the "color_1" preference, white if it is unset.
		int color = PreferenceManager.getDefaultSharedPreferences(this).getInt("color_1", Color.WHITE);
		stickerView.setDrawColor(color);

		adjustLayout = (LinearLayout) findViewById(R.id.bottom_adjust_menu_holder);
		gridLayoutOption = findViewById(R.id.grid_layout_option);

		filterLayout = findViewById(R.id.view_filter);

		// Created once here and reused by every filter run.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.saving_image));
		progressDialog.setCancelable(false);


		/** Init save directory. */
		saveDir = new File(StoragePaths.saveDirPath);
		// Both storage directories are created when missing, before anything is saved or imported
		// into them.
		if (!saveDir.exists())
			saveDir.mkdirs();

		File tempDir = new File(StoragePaths.tempDirPath);
		if (!tempDir.exists())
			tempDir.mkdirs();

		drawIcon = (ImageView) findViewById(R.id.imageViewDrawFreehand);
		textureIcon = (ImageView) findViewById(R.id.imageViewTexture);
		stickerIcon = (ImageView) findViewById(R.id.imageViewSticker);
		borderIcon = (ImageView) findViewById(R.id.imageViewborder);
		textureOption = findViewById(R.id.teture_option);
		textureContainer = (LinearLayout) findViewById(R.id.containerTextures);
		// Needs textureContainer, found on the line above, to hold the tiles it inflates.
		loadCategoryIcons();
		// The texture panel starts hidden; the texture button toggles it.
		textureOption.setVisibility(View.GONE);
		textureIcon.setImageResource(R.drawable.btn_texture_normal);

		bottomBar = (LinearLayout) findViewById(R.id.layoutbottomBar);

		linearLayoutTopBarFreeHand = findViewById(R.id.layouttopBarFreeHand);
		linearLayoutBrushSize = (LinearLayout) findViewById(R.id.linearLayoutBrushSize);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// screenSize bounds photo decoding and sizes the full filter processor.
		screenSize = getScreenSize(display);

		fontName.clear();

		/** font name strings */
		String[] fontArray = getResources().getStringArray(
				R.array.font_names);
		// Each display name has the font path at the same index in the parallel array.
		fontPaths = getResources().getStringArray(
				R.array.font_path);
		for (int index = 0; index < fontArray.length; index++) {
			fontName.add(fontArray[index]);
		}

		ArrayList<String> fontSizes = new ArrayList<String>();
		String[] fontSizeArray = getResources().getStringArray(
				R.array.fontSize);
		for (int index = 0; index < fontSizeArray.length; index++) {
			fontSizes.add(fontSizeArray[index]);
		}

		/** Screen dencity */
		dencity = getResources().getDisplayMetrics().density;

		// This local tool is separate from the pen field, which is assigned only in
		// onDrawingObjectChanged.
		EraserTool pen = new EraserTool();

		// Colour and alpha come from ColorPrefs, and stroke size and scale both start at 15, in
		// draw mode.
		pen.setColor(ColorPrefs.getColor(this));
		pen.setStrokeSize(15f);
		pen.setStrokeScale(15f);
		pen.setToolType(ToolType.DRAW);
		pen.setAlpha(Color.alpha(ColorPrefs.getColor(this)));
		stickerView.setDrawingObject(pen);
		stickerView.invalidate();
		
	}

	/**
	 * Finishes the activity when there are no images or no matching layout; otherwise it fits the
	 * layout to width x height at origin 0,0 and clips drawing to the same rectangle.
	 */
	private void loadGridImages(float width, float height) {
		if(uriList==null || uriList.size() <= 0) {
			finish();
			return;
				
		}
			
		// The layout is looked up by shape "rectangle", family "index" plus imageCount, and
		// position; for example 3 images at position 2 read layout 2 of family "index3".
		CollageLayout layout = gridHelper.loadLayout(this, "rectangle", "index" + imageCount, position);
		if(layout ==null || layout.controlPoints.size()<=0){
			finish();
			return;
		}

		layout = gridHelper.fitToSize(layout, width, height, 0, 0);
		stickerView.setFrameClipRect(new RectF(0f, 0f, width, height));
		addPhotosToCanvas(uriList, layout.controlPoints);
		/** randomly select texture */
		textureId = GridCollageStickerFacebookActivity.pickRandom(GridTemplates.textureIds);
		/** Create bitmap instance */
		Bitmap texture = BitmapFactory.decodeResource(getResources(), textureId);
		// A random texture is chosen on every load.
		stickerView.setTexture(texture);
		// Resets the padding slider for the new layout; when this changes its value, the listener
		// applies 0 to the view, since no sticker is selected yet.
		seekBarPadding.setProgress(0);
	}

	/**
	 * Add photo stickr pieces to grid layout sticker view.
	 * 
	 * @param imageList
	 *            List of image uris added to grid layout
	 * @param layout
	 *            Control points of each grid cell
	 */
	private void addPhotosToCanvas(List<Uri> imageList, List<List<ControlPoint>> layout) {
		// Photos beyond the layout's cell count are dropped; with 5 images and a 4-cell layout
		// only the first 4 are placed, in list order.
		for (int index = 0; index < imageList.size(); index++) {
			if (index >= layout.size())
				break;
			// Each photo is decoded within the screen size before it is wrapped.
			PhotoSticker photoSticker = new PhotoSticker(BitmapLoader
						.loadScaled(this, imageList.get(index), screenSize.x,screenSize.y), this.getResources());
			photoSticker.fitToPoints(getResources(), layout.get(index), 1000, 1000);
			// Keeps the source URI so onObjectCleared can decode the photo again for filtering.
			photoSticker.setUri(uriList.get(index));
			stickerView.addSticker(photoSticker);
			// Places the new sticker around the centre of its cell frame, using its bounds.
			stickerView.fitLastSticker(this,photoSticker.getFrame().centerX(),photoSticker.getFrame().centerY(),photoSticker.getBounds());
		}
		stickerView.invalidate();
	}

	/**
	 * Inflates one tile per texture; a tile's click maps its id back to the texture, so the tile
	 * with id 1003 selects textureIds[3].
	 */
	private void loadCategoryIcons() {
		
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		for (int index = 0; index < GridTemplates.textureIds.length; index++) {
			final RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.grid_collage_layout_category, null);
			layout.setId(1000+index);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					textureId = GridTemplates.textureIds[v.getId() - 1000];
					/** Create bitmap instance */
					Bitmap texture = BitmapFactory.decodeResource(getResources(), textureId);
					stickerView.setTexture(texture);
					stickerView.invalidate();
				}
			});

			final ImageView imageViewTexture = (ImageView) layout.findViewById(R.id.imageViewCategoryIcon);
			// The tile shows the texture drawable itself as its background.
			imageViewTexture.setBackgroundResource(GridTemplates.textureIds[index]);
			
			textureContainer.addView(layout);
		}
	}
	
	/**
	 * Returns a uniformly chosen element; an empty array makes Random.nextInt throw
	 * IllegalArgumentException.
	 */
	public static int pickRandom(int[] options) {
		Random r = new Random();
		return options[r.nextInt(options.length)];
	}

	/**
	 * Shows the dialog on the UI thread, applies selectedFilterEffect to currentBitmap in the
	 * background, and puts the output into the selected photo; it does nothing when currentBitmap
	 * is null.
	 */
	private void runFilterAsync() {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

				@Override
				protected void onPostExecute(Void result) {
					progressDialog.dismiss();
					stickerView.invalidate();
				}

				@Override
				protected void onPreExecute() {
					progressDialog.show();
				}
				@Override
				protected Void doInBackground(Void... params) {
					if (currentBitmap != null )
					{
						imageProcessor.setSourceBitmap(currentBitmap);
						
						if(currentSticker !=null && currentSticker instanceof PhotoSticker){
							currentSticker.setBitmap(imageProcessor.applyFilter(selectedFilterEffect,"0"));
						}
					}
					return null;
				}
			};
			task.execute();
	}

	/**
	 * Rebuilds the collage in another layout of the family for the current photo count, reusing
	 * each photo's bitmap and URI in order; photos beyond the new layout's cell count are not
	 * re-added.
	 */
	private void applyGridLayout(int index, float width, float height) {
		List photoStikers = stickerView.getImages();
		if (photoStikers != null && photoStikers.size() > 0) {

			// The family here follows the number of photos now in the view, not imageCount.
			CollageLayout layout = gridHelper.loadLayout(this, "rectangle", "index"+ photoStikers.size(),index);
			if(layout !=null && layout.controlPoints.size()>0){
		
				/** set layout dimension */
				layout = gridHelper.fitToSize(layout, width, height, 0, 0);

				/** Rebuild stickers with the new layout */
				stickerView.clearStickers();
				// The old sticker objects are gone, so a stored selection would no longer refer to
				// anything in the view.
				currentSticker = null;
				for (int i = 0; i < photoStikers.size(); i++) {
					if (i >= layout.controlPoints.size())
						break;
					// Each new sticker takes the bitmap its predecessor currently holds.
					PhotoSticker photoSticker = new PhotoSticker(((PhotoSticker) photoStikers.get(i)).getBitmap(),this.getResources());
					photoSticker.fitToPoints(getResources(), layout.controlPoints.get(i), 1000, 1000);
					photoSticker.setUri(((PhotoSticker) photoStikers.get(i)).getUri());
					stickerView.addSticker(photoSticker);
					stickerView.fitLastSticker(this,photoSticker.getFrame().centerX(),photoSticker.getFrame().centerY(),photoSticker.getBounds());
				}

				stickerView.setFrameClipRect(new RectF(0f, 0f, width, height));
		
				/** randomly select texture */
				textureId = GridCollageStickerFacebookActivity.pickRandom(GridTemplates.textureIds);
		
				/** Create bitmap instance */
				Bitmap texture = BitmapFactory.decodeResource(getResources(), textureId);
				// A new random texture is chosen for every layout change.
				stickerView.setTexture(texture);
				// Keeps the padding across the rebuild: with padding 12 the view is reset, the
				// slider goes to 0 and then 12, and the second change fires the listener, which
				// applies 12 to the new blocks because currentSticker is null.
				int padding = stickerView.getBlockPadding();
				stickerView.resetBlockPadding();
				seekBarPadding.setProgress(0);
				seekBarPadding.setProgress(padding);
			} else {
				// A missing layout closes the activity.
				finish();
			}
		}
		stickerView.invalidate();
		
	}

	/**
	 * Canvas size computed by fitCanvasSize and read by the first-layout callback.
	 */
	private float scaledWidth;
	private float scaledHeight;

	/**
	 * Fits a dw:dh box inside width x height by first trying the full height; for example
	 * 1080x1500 gives 851/315*1500 ≈ 4052, wider than 1080, so it uses width 1080 and height
	 * 315/851*1080 ≈ 399.8.
	 */
	private void fitCanvasSize(float dw, float  dh, int width, int height) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) stickerView
				.getLayoutParams();
		
		scaledWidth =  (dw/dh)*height;
		scaledHeight =  height;
		
		if(scaledWidth > width){
			scaledWidth = width;
			scaledHeight = (dh/dw)*width;
		}

		// Splits the leftover space evenly so the canvas is centred; with the example above the
		// top and bottom margins are (1500-399.8)/2, about 550 each.
		params.leftMargin = (int) (width - scaledWidth) / 2;
		params.topMargin = (int) (height - scaledHeight) / 2;
		params.rightMargin = (int) (width - scaledWidth) / 2;
		params.bottomMargin = (int) (height - scaledHeight) / 2;

		params.width = (int) scaledWidth;
		params.height = (int) scaledHeight;

		stickerView.setLayoutParams(params);
	}
	

	/**
	 * Sets every descendant and then the view itself to GONE, depth first.
	 */
	private void hideViewTree(View v) {
		if(v instanceof ViewGroup) {
			for(int i=0; i<((ViewGroup)v).getChildCount(); i++) {
				hideViewTree(((ViewGroup)v).getChildAt(i));
			}
		}
		v.setVisibility(View.GONE);
	}

	/**
	 * Mirror of hideViewTree, setting every view in the subtree to VISIBLE.
	 */
	private void showViewTree(View v) {
		if(v instanceof ViewGroup) {
			for(int i=0; i<((ViewGroup)v).getChildCount(); i++) {
				showViewTree(((ViewGroup)v).getChildAt(i));
			}
		}
		v.setVisibility(View.VISIBLE);
	}

	/**
	 * Decode bitmap.
	 * 
	 * @param resourceID
	 *            Bitmap resource ID
	 * @param scaled
	 *            Whether the bitmap is scaled to the screen density
	 * @return Decoded bitmap
	 * */
	private Bitmap decodeResourceBitmap(int resourceID, boolean scaled) {
		// Returns null if decoding throws; RGB_565 stores no alpha channel, and inScaled decides
		// whether the decode scales for screen density.
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inDither = true;
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			if (scaled)
				opt.inScaled = true;
			else
				opt.inScaled = false;
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					resourceID, opt);
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * Reads the display size with Display.getSize and falls back to the deprecated getWidth and
	 * getHeight when that method is missing at run time.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private static Point getScreenSize(Display display) {
		Point screenSize = new Point();

		try {
			display.getSize(screenSize);
		} catch (NoSuchMethodError e) {
			/** Get width and height using deprecated methods */
			screenSize.x = display.getWidth();
			screenSize.y = display.getHeight();
		}
		return screenSize;
	}


	/**
	 * Renders the view at its current size into an ARGB_8888 bitmap; Bitmap.createBitmap throws if
	 * the view has not been laid out and either size is 0.
	 */
	private Bitmap captureCanvas() {
		Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        stickerView.draw(canvas);
		return bitmap;
	}
	
	/**
	 * Only RESULT_OK results are handled; cancelled screens change nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQ_CODE_SAVE:
					if(intent!=null){
						Bundle bundle = intent.getExtras();
						if(bundle!=null){
							boolean isBitmapSet = bundle.getBoolean("bitmapchanged");

						}
					}
					int reqSizeX;
					int reqSizeY;

					// A replacement photo is decoded within 300x300 when isOriginalImageRequired
					// is true, otherwise within half the screen size.
					if (isOriginalImageRequired) {
						reqSizeX = 300;
						reqSizeY = 300;
					} else {
						reqSizeX = screenSize.x / 2;
						reqSizeY = screenSize.y / 2;
					}
					if (!isOriginalImageRequired) {
						stickerView.invalidate();
						photoUri = null;
						pendingTarget = null;
					} else {
						Bitmap newBitmap = BitmapLoader.loadScaled(this, photoUri, reqSizeX, reqSizeY);
						// Finds the selected sticker among the view's photos by equals and gives
						// it the new bitmap and URI.
						for (Object sticker : stickerView.getImages()) {
							if (sticker.equals(currentSticker)) {
								currentSticker.setBitmap(newBitmap);
								currentSticker.setUri(photoUri);
							}
						}
					}
				break;

				// The text screen returns the path of a rendered text image under "textimgurl"; it
				// is added as a sticker only when the path is present.
				case NEW_TEXT_REQ_CODE:

					if (resultCode == RESULT_OK && intent != null) {
						String imagepath = intent.getStringExtra("textimgurl");
						if(imagepath!=null){
							addTextImage(imagepath);
						}
					}

					break;
					
				// Sticker paths arrive under "StickerpathList" and are resolved in addStickers.
				case STICKER_REQ_CODE:
					ArrayList<String> resultStickerPaths = intent.getStringArrayListExtra("StickerpathList");
					addStickers(resultStickerPaths);
					break;
				}

		}
	}


	/**
	 * Looks each path up in BitmapCache in the background and skips paths that are not cached;
	 * each bitmap found is wrapped and added to the view on the UI thread, centred.
	 */
	private void addStickers(final ArrayList<String> resultStickerPaths) {
		AsyncTask <Void, Void, Void> fetchTask = new AsyncTask<Void, Void, Void>() {

			LoadingDialog dialog;

			@Override
			protected Void doInBackground(Void... params) {
				
				if (resultStickerPaths != null) {
					/** Add stickers to the canvas through resultStickerPathList */
					for (int index = 0; index < resultStickerPaths.size(); index++) {
						String path = resultStickerPaths.get(index);
						Bitmap bitmap = BitmapCache.getInstance().get(path);
						if (bitmap!=null) {
							final BitmapSticker bitmapSticker = new BitmapSticker(bitmap,GridCollageStickerFacebookActivity.this.getResources());
							// The view's list changes on the UI thread only, never while it draws.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									stickerView.addDrawing(bitmapSticker);
									// The centre of the view, so on a 1080x400 canvas the sticker
									// goes to (540, 200).
									final int centerPosition[] = { stickerView.getWidth() / 2, stickerView.getHeight() / 2 };
									stickerView.fitDrawing(GridCollageStickerFacebookActivity.this, true, centerPosition);
								}
							});
						}
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// The dialog created in onPreExecute is closed once every path has been processed.
				if (dialog != null) {
					dialog.dismiss();
				}
				// Returns the sticker icon to normal after it was marked selected when the picker
				// opened.
				stickerIcon.setImageResource(R.drawable.btn_stickers_normal);
				stickerView.invalidate();

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog = new LoadingDialog(GridCollageStickerFacebookActivity.this);
			}
		};

		fetchTask.execute();
	}
	
	/**
	 * Requires currentBitmap to be set first (onObjectCleared does this); it hides the other
	 * panels, shows the filter strip and builds both processors before setupFilters fills the
	 * strip.
	 */
	private void openFilterScreen() {
		linearLayoutTopBarFreeHand.setVisibility(View.GONE);
		textureOption.setVisibility(View.GONE);
		gridLayoutOption.setVisibility(View.GONE);
		adjustLayout.setVisibility(View.GONE);
		filterLayout.setVisibility(View.VISIBLE);
		adjustLayout.setVisibility(View.GONE);

		featureLayout = (HomeFeatureLayout) findViewById(R.id.scrlView);
		featureLayout.setOnItemLockedListener(this);
		 imageProcessor = new FilteredImageLoader(getApplicationContext(),0, screenSize.x, screenSize.y);
         thumbNailprocessor = new FilteredImageLoader(getApplicationContext(),0, 100, 100);
         setupFilters();
	}
	
	
	/**
	 * Hands the captured bitmap to ImageSaveTask together with the progress layout it can show.
	 */
	private void saveBitmap(Bitmap resultBitmap) {
		
		ImageSaveTask task = new ImageSaveTask(this, resultBitmap,
				(LinearLayout) findViewById(R.id.layout_progress));
		task.execute();
	}
	
	/** Ask before removing the selected sticker from sticker list. */
	private void showDeleteDialog(final Object target, final GestureTouchHandler.TouchState state) {
		// Both buttons reset showDelete so the next cleared object can ask again; only Yes removes
		// the target.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		View view = getLayoutInflater().inflate(
				R.layout.layout_dialog,
				null, false);
		builder.setView(view);

		Button yesButton = (Button) view.findViewById(R.id.buttonDialogYes);
		Button noButton = (Button) view.findViewById(R.id.buttonDialogNo);

		final AlertDialog dialog = builder.create();
		dialog.show();

		yesButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				stickerView.removeDrawing(target);
				dialog.dismiss();
				showDelete = false;
			}
		});

		noButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showDelete = false;
			}
		});

	}

	/**
	 * Decodes the rendered text image at full size and adds it centred in the view.
	 */
	private void addTextImage(String imagepath) {
		Bitmap bitmap = BitmapFactory.decodeFile(imagepath);
		BitmapSticker bitmapSticker = new BitmapSticker(bitmap,getResources());
		stickerView.addDrawing(bitmapSticker);
		int centerPosition[] = {stickerView.getWidth()/2,stickerView.getHeight()/2};
		stickerView.fitDrawing(this, true, centerPosition);
		stickerView.invalidate();
	}

	/**
	 * One handler serves every bar button; most cases hide the other panels and set the four bar
	 * icons so only the open panel's icon shows as selected.
	 */
	public void onClick(View v) {
		Animation slideDown;
		Intent intent;
		switch (v.getId()) {
			// Flips 3D mode and swaps the icon to match, closing the filter strip.
			case R.id.imageView3DOption:
				if(stickerView.is3DEnabled()){
					stickerView.set3DEnabled(false);
					btn3dOption.setImageResource(R.drawable.btn_3d_normal);
				}else{
					stickerView.set3DEnabled(true);
					btn3dOption.setImageResource(R.drawable.btn_3d_selected);
				}
				filterLayout.setVisibility(View.GONE);
				break;

		// usePrimary selects the preference loadDrawColor reads: "color_2" here, "color_1" for the
		// colour button below.
		case R.id.textViewColor:
			filterLayout.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			usePrimary = true;
			loadDrawColor();
			break;

		case R.id.imageViewColorbtn:
			stickerView.setFreHandDrawMode(true);
			linearLayoutBrushSize.setVisibility(ImageView.INVISIBLE);
			usePrimary = false;
			loadDrawColor();
			break;

		// Leaves freehand mode, brings back the bottom bar if the freehand top bar was showing,
		// and resets all four icons.
		case R.id.imageViewDoneClick:
			stickerView.setFreHandDrawMode(false);
			linearLayoutBrushSize.setVisibility(ImageView.INVISIBLE);
			if(linearLayoutTopBarFreeHand.isShown()){
				bottomBar.setVisibility(View.VISIBLE);
				linearLayoutTopBarFreeHand.setVisibility(View.GONE);
			}
			drawIcon.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureIcon.setImageResource(R.drawable.btn_texture_normal);
			stickerIcon.setImageResource(R.drawable.btn_stickers_normal);
			borderIcon.setImageResource(R.drawable.btn_adjust_normal);
			break;

		// Toggles the brush size panel while keeping freehand mode on.
		case R.id.imageViewBrushSize:
			filterLayout.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(true);
			if (linearLayoutBrushSize.isShown()) {
				linearLayoutBrushSize.setVisibility(ImageView.INVISIBLE);
			} else {
				linearLayoutBrushSize.setVisibility(ImageView.VISIBLE);
			}
			break;

		// Opens the colour picker overlay and the freehand top bar, then enters freehand mode.
		case R.id.imageViewDrawFreehand:
			filterLayout.setVisibility(View.GONE);
			textureOption.setVisibility(View.GONE);
			gridLayoutOption.setVisibility(View.GONE);
			adjustLayout.setVisibility(View.GONE);
			drawIcon.setImageResource(R.drawable.btn_frehanddraw_selected);
			textureIcon.setImageResource(R.drawable.btn_texture_normal);
			stickerIcon.setImageResource(R.drawable.btn_stickers_normal);
			borderIcon.setImageResource(R.drawable.btn_adjust_normal);
			toggleDrawOnPhoto();
			linearLayoutTopBarFreeHand.setVisibility(View.VISIBLE);
			stickerView.setFreHandDrawMode(true);
			break;

		// A tap while the grid panel shows slides it down and hides it when the animation ends;
		// otherwise the thumbnails are rebuilt for imageCount and the panel slides up.
		case R.id.imageView_change_grid:
			stickerView.setFreHandDrawMode(false);
			gridLayoutOption.clearAnimation();
			textureOption.setVisibility(View.GONE);
			linearLayoutTopBarFreeHand.setVisibility(View.GONE);
			adjustLayout.setVisibility(View.GONE);
			/** Set drawable resource of bottom menu grid image view */
			if(gridLayoutOption.isShown()){
				slideDown = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.grid_collage_top_to_bottom_anim);
				slideDown.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationStart(Animation animation) {

					}

					public void onAnimationRepeat(Animation animation) {

					}

					public void onAnimationEnd(Animation animation) {
						gridLayoutOption.setVisibility(View.GONE);

					}
				});
			
				gridLayoutOption.startAnimation(slideDown);
				drawIcon.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureIcon.setImageResource(R.drawable.btn_texture_normal);
				stickerIcon.setImageResource(R.drawable.btn_stickers_normal);
				borderIcon.setImageResource(R.drawable.btn_adjust_normal);
				// Returns so that closing neither rebuilds the thumbnails nor replays the
				// slide-up.
				return;
			}else{
				drawIcon.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureIcon.setImageResource(R.drawable.btn_texture_normal);
				stickerIcon.setImageResource(R.drawable.btn_stickers_normal);
				borderIcon.setImageResource(R.drawable.btn_adjust_normal);
			}

			/** Populate grid layouf ImageViews. */
			ThumbnailPicker.populateLayout(this,(LinearLayout) findViewById(R.id.linearLayout_grid_thumbnail),
					new ThumbnailClickListener() {

						@Override
						public void onItemPicked(int which) {
							// Uses the view's current size, which after fitCanvasSize is the
							// truncated scaledWidth and scaledHeight.
							applyGridLayout(which, stickerView.getWidth(), stickerView.getHeight());
						}
					},LayoutResources.getLayoutIds(imageCount));

			slideDown = AnimationUtils.loadAnimation(
					getApplicationContext(),
					R.anim.grid_collage_bottom_to_up_anim);
			gridLayoutOption.startAnimation(slideDown);
			gridLayoutOption.setVisibility(View.VISIBLE);
			
			break;
		case R.id.imageViewTexture:
			filterLayout.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			linearLayoutTopBarFreeHand.setVisibility(View.GONE);
			gridLayoutOption.setVisibility(View.GONE);
			adjustLayout.setVisibility(View.GONE);
			
			// Closing hides the texture tiles as the slide-down starts and the panel when it ends;
			// opening shows the tiles before making the panel visible.
			if(textureOption.isShown()){
				slideDown = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.grid_collage_top_to_bottom_anim);
				slideDown.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationStart(Animation animation) {
						hideViewTree(textureContainer);
					}

					public void onAnimationRepeat(Animation animation) {

					}

					public void onAnimationEnd(Animation animation) {
						textureOption.setVisibility(View.GONE);
					}
				});
			
				textureOption.startAnimation(slideDown);
				drawIcon.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureIcon.setImageResource(R.drawable.btn_texture_normal);
				stickerIcon.setImageResource(R.drawable.btn_stickers_normal);
				borderIcon.setImageResource(R.drawable.btn_adjust_normal);
				return;
			}

			slideDown = AnimationUtils.loadAnimation(
					getApplicationContext(),
					R.anim.grid_collage_bottom_to_up_anim);
			textureOption.startAnimation(slideDown);
			showViewTree(textureContainer);
			textureOption.setVisibility(View.VISIBLE);
			drawIcon.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureIcon.setImageResource(R.drawable.btn_texture_selected);
			stickerIcon.setImageResource(R.drawable.btn_stickers_normal);
			borderIcon.setImageResource(R.drawable.btn_adjust_normal);
			break;

		// Opens the sticker picker with drawable ids for its back button, done button and top bar;
		// its result comes back under STICKER_REQ_CODE.
		case R.id.imageViewSticker:
			filterLayout.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			textureOption.clearAnimation();
			textureOption.setVisibility(View.GONE);
			linearLayoutTopBarFreeHand.setVisibility(View.GONE);
			gridLayoutOption.setVisibility(View.GONE);
			adjustLayout.setVisibility(View.GONE);
			drawIcon.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureIcon.setImageResource(R.drawable.btn_texture_normal);
			stickerIcon.setImageResource(R.drawable.btn_stickers_selected);
			borderIcon.setImageResource(R.drawable.btn_adjust_normal);
			/** Load next activity screen */
			intent = new Intent(this, StickerCategoryActivity.class);
			intent.putExtra("back_button", 
					R.drawable.ic_back);
			intent.putExtra("done_button",
					R.drawable.selector_done_btn);
			intent.putExtra("top_bar",
					R.drawable.bg_searchbar);
			startActivityForResult(intent, STICKER_REQ_CODE);
			break;

		case R.id.imageViewSave:
			filterLayout.setVisibility(View.GONE);
			linearLayoutTopBarFreeHand.setVisibility(View.GONE);
			textureOption.setVisibility(View.GONE);
			gridLayoutOption.setVisibility(View.GONE);
			adjustLayout.setVisibility(View.GONE);
			drawIcon.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureIcon.setImageResource(R.drawable.btn_texture_normal);
			stickerIcon.setImageResource(R.drawable.btn_stickers_normal);
			borderIcon.setImageResource(R.drawable.btn_adjust_normal);

			// With no photo stickers only a toast is shown; otherwise freehand mode is left before
			// the capture.
			if (stickerView.getImages().size() <= 0) {
				Toast.makeText(this, getString(R.string.toast_msg_save_clicked), Toast.LENGTH_LONG).show();
			} else {
				stickerView.setFreHandDrawMode(false);
				// guidesEnabled is true only while the canvas is captured and is cleared again
				// before saving starts.
				stickerView.guidesEnabled = true;
				Bitmap resultBitmap = captureCanvas();
				stickerView.guidesEnabled = false;
				saveBitmap(resultBitmap);
			}
			break;

		// Undo and redo switch to freehand mode first and hide the brush size panel.
		case R.id.imageViewUndoClick:
			stickerView.setFreHandDrawMode(true);
			stickerView.undo();
			linearLayoutBrushSize.setVisibility(ImageView.INVISIBLE);
			break;

		case R.id.imageViewRedoClick:
			stickerView.setFreHandDrawMode(true);
			stickerView.redo();
			linearLayoutBrushSize.setVisibility(ImageView.INVISIBLE);
			break;

		case R.id.imageViewborder:
			filterLayout.setVisibility(View.GONE);
			linearLayoutTopBarFreeHand.setVisibility(View.GONE);
			textureOption.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			drawIcon.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureIcon.setImageResource(R.drawable.btn_texture_normal);
			stickerIcon.setImageResource(R.drawable.btn_stickers_normal);
			borderIcon.setImageResource(R.drawable.btn_adjust_selected);
			gridLayoutOption.setVisibility(View.GONE);


			// Same slide-down-on-second-tap toggle as the grid and texture panels, applied to the
			// adjust panel that holds the corner, padding and zoom sliders.
			if(adjustLayout.isShown()){
				slideDown = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.grid_collage_top_to_bottom_anim);
				slideDown.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationStart(Animation animation) {

					}

					public void onAnimationRepeat(Animation animation) {

					}

					public void onAnimationEnd(Animation animation) {
						adjustLayout.setVisibility(View.GONE);

					}
				});

				adjustLayout.startAnimation(slideDown);
				drawIcon.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureIcon.setImageResource(R.drawable.btn_texture_normal);
				stickerIcon.setImageResource(R.drawable.btn_stickers_normal);
				borderIcon.setImageResource(R.drawable.btn_adjust_normal);
				return;
			}else{
				drawIcon.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureIcon.setImageResource(R.drawable.btn_texture_normal);
				stickerIcon.setImageResource(R.drawable.btn_stickers_normal);
				borderIcon.setImageResource(R.drawable.btn_adjust_selected);
			}

			slideDown = AnimationUtils.loadAnimation(
					getApplicationContext(),
					R.anim.grid_collage_bottom_to_up_anim);
			adjustLayout.startAnimation(slideDown);

			adjustLayout.setVisibility(View.VISIBLE);
			break;

		case R.id.imageViewAddText:
			filterLayout.setVisibility(View.GONE);
			linearLayoutTopBarFreeHand.setVisibility(View.GONE);
			textureOption.setVisibility(View.GONE);
			gridLayoutOption.setVisibility(View.GONE);
			adjustLayout.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			drawIcon.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureIcon.setImageResource(R.drawable.btn_texture_normal);
			stickerIcon.setImageResource(R.drawable.btn_stickers_normal);
			borderIcon.setImageResource(R.drawable.btn_adjust_normal);
			// Passes the text screen its styling drawable ids and the current textureId; its
			// result returns under NEW_TEXT_REQ_CODE.
			intent = new Intent(this, TextArtLibActivity.class);

			intent.putExtra(IntentKeys.KEY_START_FLAG,false);
			intent.putExtra(IntentKeys.KEY_BACK_ICON,R.drawable.ic_back);
			intent.putExtra(IntentKeys.KEY_DONE_ICON,R.drawable.selector_done_sticker);
			intent.putExtra(IntentKeys.KEY_TOP_BAR, R.drawable.bg_searchbar);
			intent.putExtra(IntentKeys.KEY_FONT_SIZE_BACKGROUND, R.drawable.bg_fontsize_txtart);
			intent.putExtra(IntentKeys.KEY_SEEKBAR_THUMB, R.drawable.thumb_txtart);
			intent.putExtra(IntentKeys.KEY_SEEKBAR_BACKGROUND, R.drawable.bg_seekbar1);
			intent.putExtra(IntentKeys.KEY_INPUT_FIELD_BACKGROUND, R.drawable.inputtextfield);
			intent.putExtra(IntentKeys.KEY_TAB_SELECTED_BACKGROUND, R.drawable.tab_selectbackground_selected);
			intent.putExtra(IntentKeys.KEY_TAB_BACKGROUND, R.drawable.tab_selectbackground_selected);
			intent.putExtra(IntentKeys.KEY_TAB_FLAG, false);
			intent.putExtra(IntentKeys.KEY_TEXTURE_ID, textureId);
			intent.putExtra(IntentKeys.KEY_TEXTURE_FLAG, true);
			startActivityForResult(intent,NEW_TEXT_REQ_CODE);
			break;
		}
	}

	/**
	 * Sends the back button through onBackPressed, so both share the panel-closing logic.
	 */
	public void onClickBack(View v) {
		onBackPressed();
	}

	/**
	 * Each press closes at most one open panel, checked in this order: freehand bar, texture,
	 * grid, adjust, colour picker; only when none is open does it show an ad if one is ready,
	 * delete the temp directory and finish.
	 */
	@Override
	public void onBackPressed() {
		showDelete = false;
		stickerView.setFreHandDrawMode(false);
		drawIcon.setImageResource(R.drawable.btn_frehanddraw_normal);
		textureIcon.setImageResource(R.drawable.btn_texture_normal);
		stickerIcon.setImageResource(R.drawable.btn_stickers_normal);
		borderIcon.setImageResource(R.drawable.btn_adjust_normal);
		stickerView.setFreHandDrawMode(false);
		if(linearLayoutTopBarFreeHand.isShown()){
			linearLayoutTopBarFreeHand.setVisibility(View.GONE);
			return;
		}
		
		if(textureOption.isShown()){
			textureOption.setVisibility(View.GONE);
			return;
		}
		
		if(gridLayoutOption.isShown()){
			gridLayoutOption.setVisibility(View.GONE);
			return;
		}
		
		if (adjustLayout.isShown()) {
			adjustLayout.setVisibility(View.GONE);
			return;
		}
		
		if (colorPickerView != null && colorPickerView.isVisible()) {
			colorPickerView.hide();
			colorRelativeLayout.removeView(colorView);
			colorRelativeLayout.setClickable(false);
			// Dropped so the next toggleDrawOnPhoto builds a fresh picker.
			colorPickerView = null;
			return;
		}
		
		if(AdManager.isAdReady(this.getApplication()))
       	 AdManager.showAd(this);
		
		/** Delete temp directory if any */
		deleteRecursive(new File(StoragePaths.tempDirPath));
		
		finish();
	}

	/**
	 * Deletes children before their directory, because File.delete fails on a directory that is
	 * not empty.
	 */
	void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);
		fileOrDirectory.delete();
	}

	/**
	 * Reads "color_2" when usePrimary is true and "color_1" otherwise, white if unset.
	 */
	public void loadDrawColor() {
		PreferenceManager.getDefaultSharedPreferences(this).getInt(usePrimary ? "color_2" : "color_1", Color.WHITE);
	}

	/**
	 * Builds a new picker on each call, seeded with the stored colour and the pen settings; while
	 * it is shown the overlay is clickable, and a chosen colour is written back to ColorPrefs.
	 */
	public void toggleDrawOnPhoto() {
		colorPickerView = new BrushColorPicker(this, ColorPrefs.getColor(this),
				true, new BrushColorPicker.ColorPickerListener() {

					@Override
					public void onColorSelected(BrushColorPicker view, int color) {
						ColorPrefs.setColor(GridCollageStickerFacebookActivity.this, color);
						colorRelativeLayout.setClickable(false);
					}

					@Override
					public void onCancel(BrushColorPicker view) {
						colorRelativeLayout.setClickable(false);
					}
				},this,pen);
		if (!colorPickerView.isVisible()) {

			colorView = colorPickerView.getView();
			colorRelativeLayout = (RelativeLayout) findViewById(R.id.colorRelative);
			colorRelativeLayout.addView(colorView);
			colorPickerView.show();
			colorRelativeLayout.setClickable(true);

		} else {
			colorRelativeLayout.removeView(colorView);
			colorPickerView.hide();
		}
	}
	
	/**
	 * URI read by the REQ_CODE_SAVE branch of onActivityResult as the replacement photo source.
	 */
	private Uri photoUri;
	private GestureTouchHandler.TouchState pendingTarget;
	/**
	 * Guards against opening a second delete dialog while one is already shown.
	 */
	private boolean showDelete;
	
	/**
	 * Clears every selection first; a photo is then marked selected and the corner slider shows
	 * its angle, while any other object shows the view-wide angle, turns resize mode off and hides
	 * the filter strip.
	 */
	@Override
	public void onObjectSelected(Object target, GestureTouchHandler.TouchState state) {
		stickerView.deselectAll();
		currentSticker = target instanceof PhotoSticker ? (PhotoSticker)target : null;
		if(currentSticker!=null){
			((PhotoSticker) target).setSelected(true);
			seekbarAdjustCornerRound.setProgress((int)currentSticker.getCornerAngle());
		}else{
			seekbarAdjustCornerRound.setProgress(stickerView.getCornerAngle());
			stickerView.setResizeMode(false);
			filterLayout.setVisibility(View.GONE);
		}

		
		stickerView.invalidate();
	}
	/**
	 * A cleared photo becomes currentSticker, is decoded again from its URI at half screen size
	 * and opens the filter strip; any other object asks once whether to delete it.
	 */
	@Override
	public void onObjectCleared(Object object, GestureTouchHandler.TouchState state) {
		if (object instanceof PhotoSticker) {
			currentSticker = (PhotoSticker) object;
			seekbarAdjustCornerRound.setProgress((int)currentSticker.getCornerAngle());
			
			Uri uri = currentSticker.getUri();

			currentBitmap = BitmapLoader
					.loadScaled(getBaseContext(), uri, screenSize.x / 2, screenSize.y / 2);
				
			openFilterScreen();
		} else {
			if (!showDelete) {
				showDelete = true;
				showDeleteDialog(object, state);
			}
		}
	}


	/**
	 * which is a drawable resource id, decoded and added as a centred sticker; the grid picker in
	 * onClick uses its own listener instead.
	 */
	@Override
	public void onItemPicked(int which) {

		Bitmap resultBitmap = BitmapFactory.decodeResource(getResources(), which);
		BitmapSticker bitmapSticker = new BitmapSticker(resultBitmap,getResources());
		stickerView.addDrawing(bitmapSticker);
		int centerPosition[] = {stickerView.getWidth()/2,stickerView.getHeight()/2};
		stickerView.fitDrawing(this, true, centerPosition);
		stickerView.invalidate();
	}

	

	/**
	 * Clears the preview cache for the new photo, copies the filter labels, and fills the strip
	 * from a 100x100 centre-cropped thumbnail with a transparent placeholder bitmap.
	 */
	private void setupFilters() {
			imageProcessor.setSourceBitmap(currentBitmap);
			thumbNailprocessor.clearCache();
			ArrayList<String> labels = new ArrayList<String>();
	        for(int i = 0; i < FilterPresets.filterLabels.length; i++)
	        {
	        	labels.add(FilterPresets.filterLabels[i]);
	        }
	        
	        thumbBitmap = ThumbnailUtils.extractThumbnail(currentBitmap, 100, 100); 
	        thumbNailprocessor.setSourceBitmap(thumbBitmap);
	        
			// Init featured items
	        Bitmap transparentBitmap = decodeResourceBitmap(R.drawable.ic_transparent, false);

			featureLayout.populate(getApplicationContext(), thumbNailprocessor,thumbBitmap, transparentBitmap, labels, screenSize, FilterEffects.effects);

	}

	/**
	 * Returns from the filter strip to the adjust panel.
	 */
	public void onClickEffectDone(View v) {
		
		adjustLayout.setVisibility(View.VISIBLE);
		filterLayout.setVisibility(View.GONE);
	}

	/**
	 * which indexes FilterEffects.effects; the chosen effect is applied to the selected photo at
	 * once.
	 */
	@Override
	public void onItemLocked(int which) {
		selectedFilterEffect = FilterEffects.effects[which];
		runFilterAsync();
	}



	/**
	 * The object must be a DrawingObject, or the cast throws ClassCastException after the view has
	 * already taken it; its colour, alpha, size, style and scale are copied into a new pen that
	 * the next colour picker receives.
	 */
	@Override
	public void onDrawingObjectChanged(Object object) {
		if (object != null) {
			stickerView.setDrawingObject(object);
			DrawingObject tool = (DrawingObject) object;
			int color  = tool.getColor();
			int alpha = tool.getAlpha();
			int strokeSize = tool.getSize();
			int strokeStyle =  tool.getStyle();
			int strokeScale =tool.getScale();
			pen = new BrushSettings();
			pen.setColor(color);
			pen.setAlpha(alpha);
			pen.setSize(strokeSize);
			pen.setStyle(strokeStyle);
			pen.setScale(strokeScale);
		}
	}

}
