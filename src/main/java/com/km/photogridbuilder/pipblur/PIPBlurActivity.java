/*
 * Builds and edits a photo collage on a PIPBlurView: frame outlines loaded from a template, photos
 * fitted into those outlines, a tiled texture background, stickers, text images and freehand
 * drawing. After the view's first layout, LoadFrameTask refills the shared CollagePaths.paths
 * list, and layoutCollage links add-photo buttons to paths and rebuilds the content. A button tap
 * stores selectedPathIndex and opens the image picker (request 100), whose image is fitted into
 * that path. Editing stores selectedObject and savePath before EffectsActivity runs (request 200),
 * and the result replaces the item. Stickers (130) and text (149) come back as file paths, and
 * saving renders the view into a bitmap for ImageSaveTask.
 */
package com.km.photogridbuilder.pipblur;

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
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.km.drawonphotolib.BrushColorPicker;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.photogridbuilder.EffectsActivity;
import com.km.photogridbuilder.R;
import com.km.photogridbuilder.path.PathItemActions;
import com.km.photogridbuilder.path.PhotoPathItem;
import com.km.textartlib.TextArtLibActivity;

import ads.AdManager;
import brush.BrushSettings;
import cache.BitmapCache;
import collage.GridTemplates;
import colorpicker.ColorPickerDialog;
import drawing.DrawingObjectListener;
import drawing.ToolType;
import frame.CollagePaths;
import frame.FrameAssets;
import frame.FrameSetter;
import files.FileHelper;
import files.ImageImportTask;
import drawing.DrawingObject;
import drawing.EraserTool;
import app.grid.io.ImageSaveTask;
import app.resources.IntentKeys;
import collage.TextureResources;
import util.BitmapLoader;
import app.grid.prefs.ColorPrefs;
import util.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PIPBlurActivity extends Activity implements View.OnClickListener,PIPBlurView.OnItemOptionsListener, PIPBlurView.OnAddPhotoListener, DrawingObjectListener
{
	/**
	 * Set to this activity in onCreate and used as the context of the save progress dialog.
	 */
	Context activityContext;	
	 private ProgressDialog saveProgressDialog;
	 private ImageView addTextButton;
	 private ImageView freehandButton ;
	 private ImageView textureButton;
	 private ImageView stickerButton;
	 
	 /**
	  * Add-photo button image, decoded at its pixel size without density scaling and passed to
	  * blurView.initFrame.
	  */
	 private Bitmap addPhotoBitmap;	
	 boolean isEnabled=true;
	 private View gridTypeLayout;
	 private View borderStyleLayout;
	 private View textureOptionsPanel;
	 View freehandPanel;
	 private RelativeLayout collageInfoLayout;
	 private BrushColorPicker colorPicker;
	 /**
	  * Copy of selectedTextureRes, updated when a texture tile is tapped.
	  */
	 protected int textureResId;
	 /**
	  * Built in onCreate; AddPickedImagesTask shows it in onPreExecute and dismisses it in
	  * onPostExecute.
	  */
	 ProgressDialog waitDialog = null; 
	/**
	 * Null until onDrawingObjectSelected fills it from the chosen drawing object;
	 * toggleFreehandPanel passes it to each new BrushColorPicker.
	 */
	private BrushSettings brushSettings;
	private DrawingObject drawingObject;
	/**
	 * Shared by all instances; onCreate points it at the effects folder and creates that folder if
	 * it is missing.
	 */
	private static File tempDir;
	/**
	 * Button number from the last add-photo tap; loadPhotoIntoPath and replacePhotoInPath subtract
	 * one from it to get a path index.
	 */
	private int selectedPathIndex;
	/**
	 * Display size in pixels, read once in onCreate; it bounds photo decoding, sizes the tiled
	 * texture and is passed to the frame loader.
	 */
	private Point screenSize;
	/**
	 * Item chosen in the options dialog; the request 15 and 200 results are applied to it, so it
	 * must be set before those activities return.
	 */
	private Object selectedObject;
	/**
	 * Image file that EffectsActivity receives as "savepath"; the request 200 result builds a
	 * FileProvider URI from it and then sets it back to null.
	 */
	private String savePath;
	/**
	 * Chooses which preference key showDrawColorPicker reads and writes: "color_2" when true,
	 * "color_1" when false.
	 */
	private boolean borderColorMode;
	/**
	 * Set when Edit is chosen in the options dialog and cleared after the request 200 result is
	 * handled.
	 */
	private PathItemActions.PathItemCallback pendingCallback;
	private PIPBlurView blurView;
	private LinearLayout freeGridContainer;
	private LoadingDialog loadingDialog;
	/**
	 * Thumbnail resource id of the current frame; 0 when the start intent has no "frame" extra.
	 */
	private int frameThumbId = 0;
	/**
	 * Position of frameThumbId in GridTemplates.thumbGridIds; LoadFrameTask reads
	 * GridTemplates.gridRawIds at this position.
	 */
	private int frameStyleIndex;
	/**
	 * Picker view shown in colorContainer; toggleFreehandPanel and onBackPressed both remove it
	 * through this reference.
	 */
	private View colorView;
	private RelativeLayout colorContainer;
	/**
	 * Request codes for the sticker and text activities; onActivityResult matches them in its
	 * switch cases.
	 */
	private final int stickerRequestCode= 130;
	private final int textRequestCode= 149;
	/**
	 * Screen points of the add-photo buttons, ordered so that entry i lies inside path i; built by
	 * layoutCollage.
	 */
	private ArrayList<PointF> addButtonPoints;
	/**
	 * Picker results append to this list, and AddPickedImagesTask creates an item for every entry
	 * it holds when it runs.
	 */
	ArrayList<Uri> pickedUris= new ArrayList<Uri>();
	/**
	 * Starts as white and seeds the border colour picker; only a confirmed pick changes it.
	 */
	protected int borderColor=Color.WHITE;
	/**
	 * Texture shown now; onCreate picks it at random, a texture tap replaces it, and it is passed
	 * to the text editor.
	 */
	private int selectedTextureRes;
	private LinearLayout textureContainer;
	private FrameAssets frameAssets;
	
	/**
	 * Loop through available textures array
	 * and add data to list, later on show
	 * as gallery for texture selection
	 */
	private void populateTextureOptions() 
	{
		// Each texture gets a tile inflated from the same category layout, with its icon set to
		// the texture itself.
		LayoutInflater inflater = (LayoutInflater)
		getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layoutMain;
		
		for (int i = 0; i < TextureResources.textureIds.length; i++) {
			layoutMain = (RelativeLayout) inflater.inflate(R.layout.free_collage_layout_category, null);
			layoutMain.setId(1000 + i);  // Set layout id to get resId on click.
			layoutMain.setOnClickListener(new View.OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{	
					// Subtracting the 1000 offset gives back the loop index, so the tile with id
					// 1002 selects textureIds[2].
					selectedTextureRes = TextureResources.textureIds[v.getId()-1000];
					textureResId = selectedTextureRes;
					 // The texture is tiled to a screen-sized bitmap that replaces the view's
					 // background, and invalidate redraws it.
					 Bitmap tiledBmp = createTiledTexture(selectedTextureRes);
					 blurView.setTexture(tiledBmp); 
					 blurView.invalidate();
				}
			});
			
			ImageView icon = (ImageView) layoutMain.findViewById(R.id.imageViewCategoryIcon);
			icon.setImageResource(TextureResources.textureIds[i]);

			textureContainer.addView(layoutMain);
		}
	
	}
	
	/**
	 * Loop through available frames array
	 * and add data to list, later on show
	 * as gallery for the frame selection.
	 */
	private void populateFrameOptions() 
	{
		LayoutInflater inflater = (LayoutInflater)
		getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layoutMain;
		
		for (int i = 0; i < GridTemplates.thumbGridIds.length; i++) {
			layoutMain = (RelativeLayout) inflater.inflate(R.layout.free_collage_layout_category, null);
			layoutMain.setId(1000 + i);  // Set layout id to get resId on click.
			layoutMain.setOnClickListener(new View.OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					// frameThumbId holds the thumbnail resource, while frameStyleIndex is its
					// position. LoadFrameTask reads gridRawIds at that position.
					frameThumbId = GridTemplates.thumbGridIds[v.getId()-1000];
					// indexOfFrame returns the first position holding this id, which is the tapped
					// position unless the same id appears earlier in the array.
					frameStyleIndex=indexOfFrame(frameThumbId);
					// Each tap starts a new load, which clears the current paths and relays out
					// the collage with the chosen frame.
					new LoadFrameTask().execute();
					
				}
			});
			
			ImageView icon = (ImageView) layoutMain.findViewById(R.id.imageViewCategoryIcon);
			icon.setImageResource(GridTemplates.thumbGridIds[i]);

			freeGridContainer.addView(layoutMain);
		}
	}

	
	/**
	 * Ask the user how to edit the
	 * currently selected photo.
	 */
	private void showEditOptionsDialog() 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.edit_option));
		builder.setItems(getResources().getStringArray(R.array.EditOptoin),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int item) {
						Uri currentImageUri = null;
						currentImageUri = ((PhotoPathItem) selectedObject).getImageUri();
						// "Edit original" opens the image_original kept in the photo's folder,
						// and the result still replaces the current file.
						Uri editUri = currentImageUri;
						// Choice 0 keeps editUri as the current image; any other choice looks in
						// the image's folder for a file whose name contains "image_original".
						if(item!=0)
						{
							File imageFile= FileHelper.getFile(PIPBlurActivity.this, currentImageUri);
							File rootDir= new File(imageFile.getParent());
							if (rootDir.exists())
							{
								// The first matching name in list() order is used; when nothing
								// matches, editUri stays the current image.
								String imagelist[]= rootDir.list();
								if(imagelist.length>0)
								{
									for(int i=0;i<imagelist.length;i++)
									{
										if(imagelist[i].contains("image_original"))
										{
											// The authority is the package name plus
											// ".FileProvider", and it must match the declared
											// FileProvider authority, or getUriForFile throws.
											editUri = FileProvider.getUriForFile(PIPBlurActivity.this, getPackageName() + ".FileProvider", new File(rootDir, imagelist[i]));
											break;
										}
									}
								}
							}
						}
						
						// savePath always names the current file whichever source is opened, and
						// the request 200 result reads it to rebuild the item.
						savePath= FileHelper.getFile(PIPBlurActivity.this, currentImageUri).getAbsolutePath();
						openEffectsEditor(editUri);
					}
				});
		builder.show();
	}
	
	
	/**
	 * Returns the first file next to imagePath whose name contains "image_original", in listFiles()
	 * order. Returns null if the parent folder is missing or nothing matches.
	 */
	private File findOriginalImage(String imagePath) 
	{
		// When the parent folder does not exist, the method returns null without listing anything.
		if (new File(imagePath).getParentFile().exists()) {
			File[] pathList = new File(imagePath).getParentFile().listFiles();
			if (pathList.length > 0) {
				for (int i = 0; i < pathList.length; i++) {
					if (pathList[i].getName().contains("image_original")) {
						return pathList[i].getAbsoluteFile();
					}
				}

			}
		}
		return null;
	}

	/**
	 * Copies srcFile's bytes into dstFile through file channels; FileOutputStream creates dstFile
	 * or truncates it first.
	 */
	private void copyFile(File srcFile, File dstFile)
	{
		// A missing source returns at once, so dstFile is neither created nor truncated.
		if (!srcFile.exists())
			return;
		// The try-with-resources block closes both channels; any I/O error is caught and ignored,
		// so callers cannot tell whether the copy worked.
		try (FileChannel src = new FileInputStream(srcFile).getChannel();
				FileChannel dst = new FileOutputStream(dstFile).getChannel()) {
			if (dst != null && src != null) {
				dst.transferFrom(src, 0, src.size());
			}
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * Rebuilds the view's content for the frame now loaded: photos that sat in paths go back into
	 * the new paths in their old order, then stickers and text items are re-added centred. Items
	 * of any other kind are not carried over.
	 */
	private void rebuildCollage() 
	{
		// The list is copied before resetContent clears the view, so the old items can still be
		// read while new ones are added.
		List<Object> objectList = new ArrayList<Object>(blurView.getImages());
		int nObjects = objectList.size();
		//loop through the current objects, remove them and create new with the current frame
		// reset the content
		blurView.resetContent();
		
		// If there are any path in the list
		// lets add the regular photos first.
		if (CollagePaths.paths != null && CollagePaths.paths.size() > 0) 
		{
						
			// i walks the old items and k walks the paths, and k only advances when a path photo
			// is placed. With three old path photos and two paths, the first two fill paths 0 and
			// 1 and the third is dropped.
			for (int i = 0, k = 0; k < CollagePaths.paths.size()
							&& nObjects > i; i++) {
				
							if (objectList.get(i) instanceof PhotoPathItem) {

								// Create a new PhotoPathItem and clone details from the previous
								PhotoPathItem newPathItem = null;
								PhotoPathItem tempPathItem = (PhotoPathItem) objectList.get(i);
								
								Resources res = this.getResources();
								
								// Do stuff with the bitmap
								if (tempPathItem.isPathPhoto()) 
								{
									// Get the bitmap of this photo.
									Bitmap bmp = tempPathItem.getBitmap();
									newPathItem = new PhotoPathItem(bmp, res);
									newPathItem.setImageUri(tempPathItem.getImageUri());
									
									// Calculate the scale and xoff, yoff
									RectF currentRect = new RectF();
									// Cover scaling: scale to the path's width, and if the height
									// then falls short, scale to its height. With bounds 400x300
									// and an 800x400 bitmap, 0.5 gives a height of 200, which is
									// below 300, so 0.75 is used and the image becomes 600x300.
									CollagePaths.paths.get(k).computeBounds(currentRect,true);
									float xscale = currentRect.width() / bmp.getWidth();
									float yscale = xscale;
									if((bmp.getHeight()*xscale)<currentRect.height())
									{
										xscale=currentRect.height()/bmp.getHeight();
										yscale=xscale;
									}
									newPathItem.setScaleX(xscale);
									newPathItem.setScaleY(yscale);
									newPathItem.setFreeForm(false);
									newPathItem.setInPath(true);
									blurView.addImage(newPathItem);
									// fitLastImage and assignPathIndex both act on the last item
									// added, so they must follow addImage.
									blurView.fitLastImage(getBaseContext(),currentRect,CollagePaths.paths.get(k));
									blurView.assignPathIndex(k);
									k++;
								}
								
							}
							
						}
					}

					blurView.invalidate();
					// Now add the stickers and text to the new collage frame
					for (int a = 0; a < nObjects; a++) 
					{
						if (objectList.get(a) instanceof PhotoPathItem) 
						{
							PhotoPathItem tempPathItem = (PhotoPathItem) objectList.get(a);

							// Sticker
							if (tempPathItem.isSticker()) 
							{
								PhotoPathItem newStickerPathItem = new PhotoPathItem(tempPathItem.getBitmap(), getResources());
								blurView.addImage(newStickerPathItem);								
								newStickerPathItem.setSelected(false);
								newStickerPathItem.setSticker(true);
								int[] location = new int[2];
								// Here the location is the centre of the view, with no offset for
								// the bitmap's size.
								location[0] = blurView.getWidth()/2 ;
								location[1] = blurView.getHeight()/2 ;
								blurView.placeLastImage(this, true, location);
							// Text 
							} 
							else 
							{
								// Items that are neither a sticker nor text are skipped, so
								// free-form photos are left out of the rebuilt collage.
								if (!tempPathItem.isText()) 
								{
									continue;
								}
								PhotoPathItem newTextPathItem = new PhotoPathItem(tempPathItem.getBitmap(),getResources());
								blurView.addImage(newTextPathItem);
								newTextPathItem.setSelected(false);
								newTextPathItem.setText(true);
								int[] location = new int[2];
								location[0] = blurView.getWidth()/2 ;
								location[1] = blurView.getHeight()/2 ;
								blurView.placeLastImage(this, true, location);
							}
							blurView.invalidate();
						}

					}
					
				
	}
	
	/**
	 * Decodes a bitmap resource and returns it.
	 * @param resId - Resource ID of the bitmap to decode
	 * @param scaleToDensity - Whether the bitmap is scaled to the screen density
	 * @return - Bitmap
	 */
	private Bitmap decodeResourceBitmap(int resId, boolean scaleToDensity)
	{
		Bitmap bmp = null;
		try{
			// Dithering and RGB_565 use half the memory of ARGB_8888 but drop the alpha channel.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither=true;            // Turn on dither
			options.inPreferredConfig = Bitmap.Config.RGB_565;  //Convert Drawable to RGB 565 (2 bytes instead of 4 per pixel)
			// With inScaled the bitmap is scaled by the resource and screen densities; without it
			// the bitmap keeps its pixel size.
			if(scaleToDensity){
				// Scale the bitmap to the screen density
				options.inScaled = true;
			}else{
				options.inScaled = false;
			}
			// Any exception leaves bmp null, so callers get null rather than an exception.
			bmp = BitmapFactory.decodeResource(getResources(), resId, options);
		}catch (Exception ex){

		}
		return bmp;
	}

	/**
	 * Method is deprecated but we need 
	 * use this way to catch degrade
	 * device issues.
	 */
	@Deprecated
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private static Point getScreenSize(Display d) {
		// The point is filled either way; onCreate stores it as screenSize for decoding and for
		// texture sizing.
		Point p = new Point();
		try {
			// This method does not exist on older devices
			// so I try it.
			d.getSize(p);
		} catch ( NoSuchMethodError e ) {

			p.x = d.getWidth();
			p.y = d.getHeight();
		}
		return p;
	}
	
	/**
	 * Draw the collage view into a bitmap
	 */
	private Bitmap captureCollage() 
	{
		// The bitmap matches the view's current size, so the view must already be laid out;
		// Bitmap.createBitmap throws on a width or height of 0.
		Bitmap bitmap = Bitmap.createBitmap(blurView.getWidth(),blurView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);		
		blurView.draw(canvas);
		return bitmap;
	}

	/**
	 * Get the path at the specified index
	 */
	private Path getPathAt(int index) 
	{
		// Delegates to the view, which holds the path list that layoutCollage gave it.
		return blurView.getPath(index);
	}
	
	/**
	 * Returns a random element of the given array.
	 */
	public static int pickRandom(int[] values) {
	    // Uses a new Random on each call; an empty array makes nextInt(0) throw
	    // IllegalArgumentException.
	    Random rand = new Random();

	    return values[rand.nextInt(values.length)];
	}
	
	
	/**
	 * Setup the border size slider bar
	 */
	private void setupBorderSizeSeekBar(){

		SeekBar sbBorderSize = (SeekBar) findViewById(R.id.sb_border_size);
		sbBorderSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Each change passes the raw progress, from 0 to the bar's maximum, to the view,
				// including changes not made by the user.
				blurView.setBorderSize(progress);
				
			}
		});
	}
	
	/*
	 * Load the image based on uri to current selected path
	 */
	private void loadPhotoIntoPath(Uri imgUri)
	{
		RectF bounds;
		// Runs on the background thread of the request 100 task; the decode is bounded by the
		// screen size.
		Bitmap bmp = BitmapLoader.decodeUri(PIPBlurActivity.this, imgUri, screenSize.x, screenSize.y);
		
		// If there are any path in the list
		// lets add the regular photos first.
		if (CollagePaths.paths != null && CollagePaths.paths.size() > 0) 
		{
			Resources res = this.getResources();
			
			// Create a new PhotoPathItem and clone details from the previous
			PhotoPathItem newPathItem = null;
			newPathItem = new PhotoPathItem(bmp, res);
			newPathItem.setImageUri(imgUri);
			// Calculate the scale and xoff, yoff
			bounds = new RectF();
			// selectedPathIndex is 1-based as it arrives from onAddPhotoRequested(), so buttonNumber = 1
			// selects path 0. If there is no path at that index, the decoded photo is not added.
			Path pathAt = PIPBlurActivity.this.getPathAt(selectedPathIndex - 1);
			
			if(pathAt!=null)
			{
				pathAt.computeBounds(bounds,true);
				// Same cover scaling as rebuildCollage, so the photo fills the whole path.
				float xscale = bounds.width() / bmp.getWidth();
				float yscale = xscale;
				if((bmp.getHeight()*xscale)<bounds.height())
				{
					xscale=bounds.height()/bmp.getHeight();
					yscale=xscale;
				}
				
				newPathItem.setScaleX(xscale);
				newPathItem.setScaleY(yscale);
				newPathItem.setFreeForm(false);
				newPathItem.setInPath(true);
				// The view's list is changed on the UI thread, which draws it.
				final PhotoPathItem item = newPathItem;
				// bounds and pathAt are captured as they are now, but selectedPathIndex is read
				// again when the posted block runs.
				runOnUiThread(() -> {
					blurView.addImage(item);
					blurView.fitLastImage(getBaseContext(),bounds,pathAt);
					blurView.assignPathIndex(selectedPathIndex - 1);
				});
			}
		}
	
	}
	
	/**
	 * Replace the photo of the given path with the edited image
	 */
	private void replacePhotoInPath(Uri imgUri,Path path,Object object)
	{
		RectF bounds;
		// The edited image is decoded at half the screen size, as in the request 15 result.
		Bitmap bmp = BitmapLoader.decodeUri(PIPBlurActivity.this, imgUri, screenSize.x/2, screenSize.y/2);
		
		
		// The body breaks on its first pass, so it runs at most once; with no paths loaded it does
		// not run and nothing is replaced.
		for (int k = 0; k < CollagePaths.paths.size();) {
			// If there are any path in the list
			// lets add the regular photos first.
			if (CollagePaths.paths != null && CollagePaths.paths.size() > 0) {
				
				// The old item is removed before the path check, so a null path removes the item
				// and adds nothing.
				blurView.removeImage(object);
				Resources res = this.getResources();
					
				// Create a new PhotoPathItem and clone details from the previous
				PhotoPathItem newPathItem = null;
				
					newPathItem = new PhotoPathItem(bmp, res);
														
					newPathItem.setImageUri(imgUri);
					// Calculate the scale and xoff, yoff
					bounds = new RectF();
					if(path!=null)
					{
						path.computeBounds(bounds,true);
						float xscale = bounds.width() / bmp.getWidth();
						float yscale = xscale;
						if((bmp.getHeight()*xscale)<bounds.height())
						{
							xscale=bounds.height()/bmp.getHeight();
							yscale=xscale;
						}
						
						newPathItem.setScaleX(xscale);
						newPathItem.setScaleY(yscale);
						newPathItem.setFreeForm(false);
						newPathItem.setInPath(true);
						blurView.addImage(newPathItem);
						blurView.fitLastImage(getBaseContext(),bounds,path);
						// The path index comes from the last add-button tap, not from the path
						// passed in.
						blurView.assignPathIndex(selectedPathIndex - 1);
					}
					break;
			}
			k++;
		}
		
	}
	
	/**
	 * Apply the loaded frame paths to the view and
	 * work out which add-photo buttons belong to them.
	 */
	private void layoutCollage()
	{
		// The view shares the CollagePaths.paths list that LoadFrameTask has just filled.
		blurView.setPathList(CollagePaths.paths);
		// Template positions for this frame are turned into screen points by the view, using
		// screenSize.
		float[][] positions = GridTemplates.getAddButtonPositions(frameThumbId);
		ArrayList<PointF> points = new ArrayList<PointF>();
		if (positions != null)
		{
			for (int i = 0; i < positions.length; i++)
			{
				float[] position = positions[i];
				float x = position[0];
				float y = position[1];
				points.add(blurView.toScreenPoint(screenSize, x, y));
			}
		}
		// A new list is built on each layout, so buttons from the previous frame do not carry
		// over.
		addButtonPoints = new ArrayList<PointF>();
		for (int i = 0; i < points.size(); i++)
		{
			for (int k = 0; k < points.size(); k++)
			{
				Region region = new Region();
				RectF bounds = new RectF();
				CollagePaths.paths.get(i).computeBounds(bounds, true);
				// Clipping to the path's bounds, truncated to ints, makes the region the filled
				// inside of the path, which is what contains() tests.
				region.setPath(CollagePaths.paths.get(i), new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
				if (region.contains((int) points.get(k).x, (int) points.get(k).y))
				{
					// For every pair where button point k lies inside path i, point k is added, so
					// the button at index i is the one inside path i, whatever order the template
					// lists its points in. Path i is indexed by the point count, so there must be
					// at least as many paths as button positions.
					addButtonPoints.add(points.get(k));
				}
			}
		}
		// Buttons and frame are set before rebuildCollage, which fits photos into the paths that
		// were just set.
		blurView.setAddButtonList(addButtonPoints);
		blurView.setFrame(frameThumbId);
		rebuildCollage();
	}
	
	/**
	 * onPreExecute clears the shared path list and shows a loading dialog on the UI thread,
	 * doInBackground loads the frame and its paths, and onPostExecute lays out the collage back on
	 * the UI thread.
	 */
	private class LoadFrameTask extends AsyncTask<Void, Void, Void>
	{

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Void doInBackground(Void... arg0) 
		{
			// The raw resource at frameStyleIndex is looked up by its full name and resolved to an
			// identifier, which is handed to FrameSetter.
			String resourceName = getResources().getResourceName(GridTemplates.gridRawIds[frameStyleIndex]);
			int identifier = getResources().getIdentifier(resourceName, "drawable", getPackageName());
			FrameSetter.setFrame(PIPBlurActivity.this, identifier);
			// Populate the list of frame paths
			// for this frame and its related bitmap
			frameAssets.loadPaths(screenSize.x, screenSize.y);
			return null;
		}
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Void result) 
		{
			// Runs on the UI thread after the paths are loaded, so the view's list and buttons are
			// updated there.
			layoutCollage();
			
			if(loadingDialog!=null)
			{
				loadingDialog.dismiss();
				loadingDialog=null;
			}
			super.onPostExecute(result);
		}
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() 
		{
			// Clearing first drops the previous frame's paths before the new ones are loaded.
			CollagePaths.paths.clear();
			if(loadingDialog==null)
			{
				loadingDialog=new LoadingDialog(PIPBlurActivity.this);
			}
			super.onPreExecute();
		}
		
	}
	
	/*
	 * Start photo picker
	 */
	private void pickImageFromGallery() 
	{
		
		Intent photoPickerIntent = null;
			// Google Photos is targeted when it is installed and the user has not chosen the
			// default picker; in either case, if no activity can handle the intent, the method
			// returns without starting anything.
			if (FileHelper.isPackageInstalled(getApplicationContext(),
					"com.google.android.apps.photos")&& !ColorPrefs.isDefaultPickerPreferred(PIPBlurActivity.this)) 
			{
				photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
				
				photoPickerIntent.setPackage("com.google.android.apps.photos");
				photoPickerIntent.setType("image/*");
				if (photoPickerIntent.resolveActivity(getPackageManager()) == null) 
				{				
					return;
				}
			} 
			else 
			{
				photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
				photoPickerIntent.setType("image/*");
				if (photoPickerIntent.resolveActivity(getPackageManager()) == null) {
					return;
				}
			}
		// Request code 100 is handled in onActivityResult, which fits the picked image into the
		// tapped path.
		startActivityForResult(photoPickerIntent, 100);
		
	}
	
	/**
	 * Saves the given collage bitmap in the background.
	 */
	private void saveCollage(Bitmap bitmap) 
	{
		LinearLayout progressLayout = (LinearLayout) findViewById(R.id.layout_progress);
		// The bitmap and the progress layout go to ImageSaveTask, which does the save off the UI
		// thread.
		new ImageSaveTask(this, bitmap, progressLayout).execute();
		
	}
	
	private void openEffectsEditor(Uri currentImageUri) 
	{
		Intent i = new Intent();
		// EffectsActivity gets the image to open as data and the output file as "savepath"; its
		// result returns under request 200.
		i.putExtra("isFreeFlow", false);
		i.setData(currentImageUri);
		i.putExtra("savepath",savePath);
		i.setClass(this, EffectsActivity.class);
		startActivityForResult(i, 200);
	}
	
	private void addStickerBitmaps(final ArrayList<String> stickerPaths)
	{
		// This task keeps its own loadingDialog, separate from the activity's field of the same
		// name.
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() 
		{
			LoadingDialog loadingDialog;
			@Override
			protected Void doInBackground(Void... params)
			{
				if (stickerPaths != null) 
				{
					for (int i = 0; i < stickerPaths.size(); i++) 
					{
						
							// Stickers are loaded off the UI thread through the bitmap cache; a
							// path that yields null is skipped.
							Bitmap image = BitmapCache.getInstance().loadBitmap(stickerPaths.get(i));
							if(image!=null)
							{
								PhotoPathItem photo = new PhotoPathItem(image,getResources());
								// The view's list is changed on the UI thread, which draws it.
								runOnUiThread(() -> {
									PIPBlurActivity.this.blurView.addImage(photo);
									photo.setSticker(true);
									photo.setSelected(false);
									int[] location = new int[2];
									// The location is the view centre minus half the bitmap; a
									// 1080-wide view and a 200-wide sticker give 440.
									location[0] = blurView.getWidth()/2-image.getWidth()/2 ;
									location[1] = blurView.getHeight()/2-image.getHeight()/2 ;
									blurView.placeLastImage(PIPBlurActivity.this, true, location);
								});
							}
					}
				}
				return null;
			}
			
			/* (non-Javadoc)
			 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
			 */
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if(loadingDialog!=null)
				{
					loadingDialog.dismiss();
				}
				
				// The view is redrawn once after all stickers have been queued.
				blurView.invalidate();
			}
			/* (non-Javadoc)
			 * @see android.os.AsyncTask#onPreExecute()
			 */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				loadingDialog= new LoadingDialog(PIPBlurActivity.this);
			}
			
			
		};
		
		task.execute();
	}
	
	private void addTextImage(String path)
	{
		// Decodes at full size on the calling thread; if the file cannot be decoded, nothing is
		// added.
		Bitmap image = BitmapFactory.decodeFile(path);
		if(image!=null)
		{
			PhotoPathItem photo = new PhotoPathItem(image,getResources());
			PIPBlurActivity.this.blurView.addImage(photo);
			photo.setSelected(false);
			photo.setText(true);
			int[] location = new int[2];
			location[0] = blurView.getWidth()/2-image.getWidth()/2 ;
			location[1] = blurView.getHeight()/2-image.getHeight()/2 ;
			blurView.placeLastImage(PIPBlurActivity.this, true, location);
			blurView.invalidate();
		}		
	}

	/**
	 * Deletes a file or a whole folder tree, depth first.
	 */
	void deleteRecursively(File file) 
	{
		// Children are deleted first because File.delete cannot remove a folder that still has
		// contents.
		if(file.isDirectory())
		{
			File[] contents = file.listFiles();
			for (File inFile : contents) 
			{
				deleteRecursively(inFile);
			}
		}
		
		file.delete();
		
	}
	
	/**
	 * Create a tiled bitmap from the provided resourceId
	 */
	protected Bitmap createTiledTexture(int resId) {
		// Create a tiled bitmap
		int tileWidth = screenSize.x;
		// The bitmap is screen-sized, and REPEAT on both axes fills it with copies of the
		// drawable; resId must name a bitmap drawable, or the cast throws.
		int tileHeight = screenSize.y;
		Rect bounds = new Rect(0, 0, tileWidth, tileHeight);
		BitmapDrawable tile = (BitmapDrawable) getResources().getDrawable(resId);
		tile.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		Bitmap bmp = Bitmap.createBitmap(bounds.width(),
				bounds.height(), Bitmap.Config.ARGB_8888);

		// Temp canvas for drawing
		Canvas bmpCanvas = new Canvas(bmp);
		tile.setBounds(bounds);
		tile.draw(bmpCanvas);
		
		return bmp;
	}
	
	/**
	 * Returns the index of the frame in the
	 * thumbnail list, or 0 if it is not found.
	 */
	public int indexOfFrame(int frame){
		// Returns the first matching position.
		for (int i = 0; i < GridTemplates.thumbGridIds.length; i++) {
			if(GridTemplates.thumbGridIds[i]==frame){
				return i;
			}
		}
		// An unknown id, including the 0 used when no frame was given, maps to the first template.
		return 0;
	}
	
	/**
	 * Show a color picker dialog
	 */
	public void showDrawColorPicker() 
	{
		
		// The dialog starts from the saved colour for the current mode, or white if none is saved.
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		int defColor = prefs.getInt(borderColorMode?"color_2":"color_1", Color.WHITE);
		final ColorPickerDialog dialog = new ColorPickerDialog(PIPBlurActivity.this,defColor);
		
		dialog.setTitle(getString(R.string.pick_color));
		dialog.setButton(AlertDialog.BUTTON_POSITIVE,	getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface,	int which) 
			{
				// In border mode the pick is only saved; only the draw-colour branch also passes
				// it to the view.
				if(borderColorMode)
				{
					
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("color_2", dialog.getColor());
					editor.commit();
				}
				else
				{
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("color_1", dialog.getColor());
					editor.commit();
					blurView.setDrawColor(dialog.getColor());
				}
			}
		});
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				
			}
		});
		dialog.show();
	}

	public void showBorderColorPicker() {
		final ColorPickerDialog dialog;
		
			// Starts from the borderColor field rather than preferences, and the confirmed colour
			// is kept only in that field and the view.
			dialog = new ColorPickerDialog(PIPBlurActivity.this,borderColor);
			dialog.setTitle(getString(R.string.pick_color));
			dialog.setButton(AlertDialog.BUTTON_POSITIVE,
					getString(android.R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int which) {
							
									borderColor=dialog.getColor();
									blurView.setBorderColor(borderColor);
						}
					});
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
					getString(android.R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							
						}
					});
			dialog.show();
		
	}
	
	
	/**
	 * The add button of a path was tapped,
	 * pick a photo for that path
	 */
	@Override
	public void onAddPhotoRequested(int pathId, int buttonNumber) 
	{
		// pathId is not used; the button number alone decides which path the picked photo goes
		// into.
		selectedPathIndex = buttonNumber;
		freehandPanel.setVisibility(View.GONE);
		textureOptionsPanel.setVisibility(View.GONE);
		gridTypeLayout.setVisibility(View.GONE);
		// Panels and freehand mode are turned off before the picker opens.
		blurView.setFreHandDrawMode(false);
		pickImageFromGallery();
		
	}

	/**
	 * show color picker panel
	 */
	public void toggleFreehandPanel() 
	{
			
			// colorView and colorContainer are stored in the show branch. The hide branch and
			// onBackPressed() remove the view through those stored references. Whether the panel
			// is open is read from colorView, not from the new picker; the show branch first drops
			// the last picker, which a confirm or cancel only hides.
			colorPicker = new BrushColorPicker(this, ColorPrefs.getColor(this),true,new BrushColorPicker.ColorPickerListener() 
			{
				
				@Override
				public void onColorSelected(BrushColorPicker colorPicker, int color) 
				{
					
					// The chosen colour is saved to ColorPrefs, which onCreate reads for the
					// eraser tool and this method reads for the next picker.
					ColorPrefs.setColor(PIPBlurActivity.this,color);					
					colorContainer.setClickable(false);
					
				}
				
				@Override
				public void onCancel(BrushColorPicker colorPicker) 
				{
					
					colorContainer.setClickable(false);
				}
			}, this,brushSettings);
			
			
			// The panel counts as open only while the stored view is attached and visible.
			if (colorView != null && colorView.isShown()) 
			{
				colorContainer.removeView(colorView);				
				colorPicker.hide();
			} 
			else 
			{				
				colorView=colorPicker.getView();
				
				colorContainer = (RelativeLayout) findViewById(R.id.colorRelative);
				// Removing all views drops the previous picker's view before the new one is added.
				colorContainer.removeAllViews();
				colorContainer.addView(colorView);
				
				colorPicker.show();
				colorContainer.setClickable(true);
			}
		
	}
	/**
	 * show item options like edit, remove etc...
	 */
	@Override
	public void showItemOptions(final Object item,PathItemActions.PathItemCallback callback, 
			int index) {
		// A null item opens no dialog.
		if (item != null) 
		{
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.option));
			// Photo items get the Options list, where 0 is edit, 1 is remove and 2 is cut-paste;
			// other items get Options1, where 0 removes.
			if (item instanceof PhotoPathItem) 
			{
				builder.setItems(getResources().getStringArray(R.array.Options),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int option) 
							{
								// Edit stores the callback and item so the request 200 result
								// knows which item to replace.
								if (option == 0) 
								{   
									//for Edit
									pendingCallback = callback;
									selectedObject = item;
									Uri currentImageUri = null;

									currentImageUri = ((PhotoPathItem) selectedObject).getImageUri();							
									
											File originalImage = FileHelper.getFile(PIPBlurActivity.this, currentImageUri);
											File fi= new File(originalImage.getAbsolutePath());
											
											// A photo not yet in an Edit_ or CutPaste_ folder, or
											// whose folder is gone, gets a new Edit_ folder; a
											// photo already in an existing one goes to the edit
											// choices dialog if its folder has files.
											if ((!fi.getParent().contains("Edit_") && !fi.getParent().contains("CutPaste_"))||(!fi.getParentFile().exists())) 
											{
												// Not in an edit folder yet, use a new one
													File tempImageToEdit = new File(GridTemplates.create(PIPBlurActivity.this).cacheDir+ File.separator+ "Edit_"+ System.currentTimeMillis()+ File.separator+ System.currentTimeMillis()+ ".png");
													// The target is a timestamped PNG inside a
													// timestamped Edit_ folder under cacheDir; the two
													// timestamps come from separate calls and may
													// differ.
													savePath = tempImageToEdit.getAbsolutePath();
									
											
													File originalImage1 = new File(originalImage.getAbsolutePath());
													
													// The photo being edited is kept as image_original.png next to the new edit
													// target, where showEditOptionsDialog finds it for "edit original".
													File imgFolder = tempImageToEdit.getParentFile();
													if (!imgFolder.exists()) 
													{
														// mkdir creates only the last folder, so cacheDir
														// must already exist; onCreate creates it.
														imgFolder.mkdir();
													}
													// The current image is copied in as
													// image_original.png, which showEditOptionsDialog
													// and findOriginalImage look for.
													PIPBlurActivity.this.copyFile(originalImage1,new File(tempImageToEdit.getParentFile()+ File.separator + "image_original"+".png"));
							}
											else
											{
													// An existing folder with no files falls through to
													// open the editor directly, with savePath left as it
													// was.
													if((fi.getParentFile().list()).length>0)
													{
												
													PIPBlurActivity.this.showEditOptionsDialog();
													return;
													}
											}
											
											currentImageUri = ((PhotoPathItem) item).getImageUri();
											
								// The editor opens the item's current image; the request 200
								// result replaces the item in its path.
								PIPBlurActivity.this.openEffectsEditor(currentImageUri);

								} 
								else 
								{
									// Remove takes the item out of the view and redraws.
									if (option == 1) 
									{
										//For Remove
										blurView.removeImage(item);											
										blurView.invalidate();
									} 
									else 
									{
										if (option == 2) 
										{
											// for cut paste
											selectedObject = item;
											Uri currentImageUri = null;
											currentImageUri = ((PhotoPathItem) selectedObject).getImageUri();
													File originalImage = FileHelper.getFile(PIPBlurActivity.this,currentImageUri);
													File fi = new File(originalImage.getAbsolutePath());
													// A photo already in an existing CutPaste_ folder
													// needs no new folder.
													if ((fi.getParent().contains("CutPaste_")) && (fi.getParentFile().exists())) 
													{
														if ((fi.getParentFile().list().length) > 0)
														{
												
													  }
													else
													{
														
														currentImageUri = ((PhotoPathItem) item).getImageUri();
													}
								
													}
											else
											{
							
												// Any other photo gets a new timestamped CutPaste_
												// folder as its target, and savePath is set to it.
												File tempImageToEdit = new File (GridTemplates.create(PIPBlurActivity.this).cacheDir+ File.separator + "CutPaste_"+ System.currentTimeMillis()+ File.separator+ System.currentTimeMillis()+ ".png");
								
												savePath = tempImageToEdit.getAbsolutePath();

												File originalImage1 = new File(originalImage.getAbsolutePath());

												// For a photo from an Edit_ folder holding more than
												// one file, that folder's image_original file is
												// copied into the new CutPaste_ folder under the
												// same name.
												if ((fi.getParent().contains("Edit_"))&& (fi.getParentFile().exists()))
												{
													if ((originalImage1.getParentFile().list().length) > 1)
													{
													
														File tempImagePath = PIPBlurActivity.this.findOriginalImage(originalImage.getAbsolutePath());
													
														if (tempImagePath != null)
														{
													
															File imgFolder = tempImageToEdit.getParentFile();
													
															if (!imgFolder.exists())
															{

																imgFolder.mkdir();
															}
														
															PIPBlurActivity.this.copyFile(tempImagePath,new File(tempImageToEdit.getParentFile() + File.separator + "image_original" + ".png"));
														}
													}
												}
											}
									
											}
			
									}
								}
							}
						});
			}
			else 
			{
				// Non-photo items offer a single option, which removes the item.
				builder.setItems(R.array.Options1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int option) 
							{
								if (option == 0) 
								{
									blurView.removeImage(item);
									
									blurView.invalidate();
								}
							}
						});
			}
			AlertDialog alert = builder.create();
			alert.show();
	}
	
	}

	@Override
	public void onDrawingObjectSelected(Object selectedObject) 
	{
		if(selectedObject != null){
			blurView.setDrawingObject(selectedObject);
			// The cast requires selectedObject to be a DrawingObject.
			drawingObject = (DrawingObject) selectedObject;
			int usr_red = drawingObject.getRed();
			int usr_green = drawingObject.getGreen();
			int usr_blue = drawingObject.getBlue();
			int usr_alpha = drawingObject.getAlpha();
			int type = drawingObject.getType();

			
			// brushSettings copies the selected object's colour channels, alpha and type, and is
			// handed to the BrushColorPicker built in toggleFreehandPanel().
			brushSettings =  new BrushSettings();
			
			brushSettings.setRed(usr_red);
			brushSettings.setGreen(usr_green);
			brushSettings.setBlue(usr_blue);
			brushSettings.setAlpha(usr_alpha);
			brushSettings.setType(type);
			
		}

	}
	
	
	
	/**
	 * Decodes every URI in pickedUris at up to 1000x1000 and adds each as a free-form item; a
	 * failure closes the activity with a toast.
	 */
	class AddPickedImagesTask extends AsyncTask<Void, Void, Integer> 
	{
			/* (non-Javadoc)
			 * @see android.os.AsyncTask#doInBackground(Params[])
			 */
			@Override
			protected Integer doInBackground(Void... arg0) 
			{					
					if(pickedUris != null){
						Bitmap bitmap =null;
						try{
						Resources res = getResources();
						// Loop over the images
						for(int i = 0; i < pickedUris.size(); i++){
							if(i < pickedUris.size()){
								// Decode the image
								bitmap = BitmapLoader.decodeUri(getBaseContext(),pickedUris.get(i), 1000, 1000);
							}else{
								bitmap = null;
							}
							// Create a new PhotoPathItem and add it
							PhotoPathItem photo = new PhotoPathItem(bitmap,res);
							// Free-form items are fitted with null bounds and a null path, so they
							// are not tied to any frame path.
							photo.setImageUri(pickedUris.get(i));
							photo.setSelected(false);

							photo.setFreeForm(true);
							PIPBlurActivity.this.blurView.addImage(photo);
							PIPBlurActivity.this.blurView.fitLastImage(getBaseContext(),null,null);
						}
						} catch(Exception ex){
							// Any exception stops the loop and returns 0, which makes
							// onPostExecute show a toast and finish the activity.
							return 0;
						}
					}
						return 1;
			}
			
			/* (non-Javadoc)
			 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
			 */
			@Override
			protected void onPostExecute(Integer result) 
			{					
					if(waitDialog!=null)
					{
						waitDialog.dismiss();
					}
					if(result==0)
					{
						Toast.makeText(PIPBlurActivity.this, getString(R.string.unable_create_collage), Toast.LENGTH_SHORT).show();
						PIPBlurActivity.this.finish();
					}
					else
					{
						PIPBlurActivity.this.blurView.invalidate();
					}
			}
			
			/* (non-Javadoc)
			 * @see android.os.AsyncTask#onPreExecute()
			 */
			@Override
			protected void onPreExecute() 
			{
				// waitDialog must be built before this runs; onCreate builds it.
				waitDialog.show();					
			}
			
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			 // Only RESULT_OK results are handled; any other result sets this activity's own
			 // result to RESULT_CANCELED.
			 if (resultCode == Activity.RESULT_OK) 
			 {
				 
				 switch(requestCode)
				 { 
				 case 0:
					 try
					 {
						 // Appends the returned URI and adds every URI collected so far as
						 // free-form items.
						 pickedUris.add(data.getData());
						 new AddPickedImagesTask().execute();
					 }
					 catch (Exception e)
					 {
						 e.printStackTrace();
					 }
					 break;
					 
				 case 15:
					 try 
					 {
						Point screenSize = PIPBlurActivity.this.screenSize;
						int w = screenSize.x / 2;
						int h = screenSize.y / 2;
						// Reloads the edited file at half the screen size and swaps it into the
						// matching item in place, without moving it to another path.
						Bitmap newBitmap = BitmapLoader.decodeFile(this,savePath, w, h);
						
						List<Object> objectList = blurView.getImages();
						for(Object obj : objectList)
						{
							// Matching relies on equals against selectedObject, so selectedObject
							// must be set before this result arrives.
							if(obj.equals(selectedObject))
							{
								((PhotoPathItem)obj).setBitmap(newBitmap);
								((PhotoPathItem) obj).setSelected(false);
								((PhotoPathItem) obj).setFreeForm(false);
								((PhotoPathItem) obj).setEdited(false);
								((PhotoPathItem) obj).reload(getResources());
								
							}
						}
						blurView.invalidate();
					 }
					 catch (Exception e) 
					 {
						e.printStackTrace();
					 }
					 break;
					
				 case textRequestCode:
					 
					 try 
						{
							if (resultCode == Activity.RESULT_OK && data != null) 
							{
								// The text editor returns the rendered image's file path in
								// "textimgurl"; a missing extra is ignored.
								String newPath = data.getStringExtra("textimgurl");
								if(newPath!=null)
								{
									addTextImage(newPath);
								}
							}
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					 break; 
									 
				case 100:
					 try 
					 {
						
						 if (resultCode == Activity.RESULT_OK && data != null) 
						 {
							 Uri selectedImage = data.getData();
							 if(selectedImage==null)
							 {
								 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 
								 {
										new ImageImportTask(this,data.getData(), new ImageImportTask.ImportCallback()
										{
											@Override
											public void onImported(Uri contentUri,File file, boolean success)
											{
													if (file != null && file.exists())
													{
														Log.e("PIPBlur", "Imported :" + file.getAbsolutePath());
													}
											}
										}).execute();
								 }
								 pickedUris.add(selectedImage);
							 }
							 
							 // A non-null URI is decoded and placed in the background through
							 // loadPhotoIntoPath, behind a dialog that cannot be cancelled.
							 if (selectedImage != null) 
							 {
								 
								 new AsyncTask<Uri, Integer, Bitmap>() 
								 {
									ProgressDialog progress;

									@Override
									protected Bitmap doInBackground(Uri... params) 
									{
										
										Uri loadedUri = params[0];
										
										
										// The decode and scaling run off the UI thread; the path
										// placement is posted to it. The view is invalidated in
										// onPostExecute.
										PIPBlurActivity.this.loadPhotoIntoPath(loadedUri);

										return null;
									}
									
									@Override
									protected void onPostExecute(Bitmap result) 
									{
										 // The dialog is closed and the view redrawn on the UI
										 // thread; the placement posted from the background thread
										 // is queued on that thread too.
										 progress.dismiss();
										
										 blurView.invalidate();
									}



									@Override
									protected void onPreExecute() 
									{
										 progress = new ProgressDialog(PIPBlurActivity.this);
										 progress.setMessage(getString(R.string.loading_frame));
										 progress.setCancelable(false);
										 progress.show();
									}
								}.execute(selectedImage);
							} // if selected image
							
						} // if result ok
						
					} 
					 catch (Exception e) 
					 {
						e.printStackTrace();
					  }
					 break;
														
				case 200:
															
					try 
					{
						if (resultCode == Activity.RESULT_OK && data != null) 
						{
						
							boolean isChanged=false;
															
							Bundle extras = data.getExtras();
							if (extras != null) 
							{
					
									isChanged =extras.getBoolean("bitmapchanged");
							
							}							
						}
					
						Point screenSize = PIPBlurActivity.this.screenSize;
						int w = screenSize.x / 2;
						int h = screenSize.y / 2;
						// selectedObject must be a PhotoPathItem; its path is the one the edited
						// image goes back into.
						Path path = ((PhotoPathItem) selectedObject).getPath();
						// A null savePath makes the File constructor throw, and the catch below
						// only logs it.
						replacePhotoInPath(FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", new File(savePath)), path, selectedObject);
						blurView.invalidate();
						// Both are cleared so the next edit starts with fresh values.
						savePath=null;
						pendingCallback=null;
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					break;
					
					
					case stickerRequestCode:
						
						try 
						{
							// A null data intent throws here and is only logged; a null list is
							// ignored by addStickerBitmaps.
							ArrayList<String> stickerPaths = data.getStringArrayListExtra("StickerpathList");
							addStickerBitmaps(stickerPaths);
							
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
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
	
	
			
	@Override
    public void onBackPressed() 
    {
			// Back closes one thing per press, in this order: the colour picker, the freehand
			// panel, the texture panel, the grid panel, then the border panel.
			if (colorPicker!= null && colorPicker.isVisible())
			{
				colorContainer.removeView(colorView);
				colorContainer.setClickable(false);
				colorPicker.hide();
			}
			else if(freehandPanel.isShown())
			{
				blurView.setFreHandDrawMode(false);
				freehandPanel.setVisibility(View.GONE);
			}
			else if(textureOptionsPanel.isShown())
			{
				textureOptionsPanel.setVisibility(View.GONE);
			}
			else if(gridTypeLayout.isShown())
			{
				gridTypeLayout.setVisibility(View.GONE);
			}
			else if(borderStyleLayout.isShown())
			{
				borderStyleLayout.setVisibility(View.GONE);
			}
			else
			{
				// With nothing open, the cache folder holding the Edit_ and CutPaste_ copies is
				// deleted before the activity finishes.
				deleteRecursively(new File(GridTemplates.create(this).cacheDir));
				
				PIPBlurActivity.this.finish();
			}
		
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pip_blur);
		this.activityContext=this;
		
		// Dialog for saving, built here but not shown in this method.
		saveProgressDialog = new ProgressDialog(activityContext);
		saveProgressDialog.setMessage(getString(R.string.saving_image));
		saveProgressDialog.setCancelable(false);
		
		// Folders come from GridTemplates.create; mkdirs creates any missing parent folders too.
		tempDir = new File(GridTemplates.create(this).effectsDir);
		if (!tempDir.exists()) {
			tempDir.mkdirs();
			}
		// Load/Initialize the FrameAssets class
		frameAssets = new FrameAssets(PIPBlurActivity.this);
		// cacheDir must exist because the edit and cut-paste branches only mkdir the last folder
		// level.
		File f = new File(GridTemplates.create(this).cacheDir);
		if (!f.exists())
		f.mkdirs();
		
		this.frameThumbId=0;
		
		// The "frame" extra picks the starting frame; without it frameThumbId stays 0, which
		// indexOfFrame maps to index 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null) 
		{
			if (extras.containsKey("frame"))
			{
				frameThumbId=extras.getInt("frame");
			}
		}
		
		this.frameStyleIndex = indexOfFrame(frameThumbId);
		blurView=((PIPBlurView) findViewById(R.id.sticker));
		// The activity handles both taps on items and add-photo button taps from the view.
		blurView.setOnTapListener(this);
		blurView.setOnButtonClickListener(this);
		
		this.textureOptionsPanel=findViewById( R.id.teture_option);
		this.textureContainer=(LinearLayout)findViewById(R.id.containerTexturesFreeForm);
		this.freeGridContainer=(LinearLayout)findViewById(R.id.ll_container_free_grid_style);
		this.gridTypeLayout=findViewById(R.id.layout_grid_type);
		this.borderStyleLayout=findViewById(R.id.layout_border_style);
		this.collageInfoLayout=(RelativeLayout)findViewById(R.id.rl_collage_info);
		addTextButton=(ImageView)findViewById(R.id.imageViewAddText);
		freehandButton=(ImageView)findViewById(R.id.imageViewDrawFreehand);
		textureButton=(ImageView)findViewById(R.id.imageViewTexture);
		stickerButton=(ImageView)findViewById(R.id.imageViewSticker);
		
		setupBorderSizeSeekBar();
		populateTextureOptions();
		populateFrameOptions();
		
		textureOptionsPanel.setVisibility(View.GONE);
		gridTypeLayout.setVisibility(View.GONE);
		
		this.freehandPanel = findViewById(R.id.layouttopBarFreeHand);
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE); 
		Display display = wm.getDefaultDisplay();
		// screenSize must be set before createTiledTexture below and before LoadFrameTask reads
		// it.
		Point p = getScreenSize(display);
		screenSize = p;
		
		
		// Decoded without density scaling, so the button image keeps its pixel size.
		addPhotoBitmap = decodeResourceBitmap(R.drawable.btn_grid_add_phot_normal, false);
			
			// When a frame was requested, the view gets one fixed frame bitmap here, whichever
			// frame id was passed.
			if(frameThumbId!=0)
			{
				
				Bitmap bitmap=decodeResourceBitmap(R.drawable.grid_3_photo_11,true);
				
				blurView.setFrameBitmap(bitmap);
				blurView.invalidate(); 
			}
			
			// Create a tiled bitmap
			selectedTextureRes = pickRandom(GridTemplates.textureIds);
			// The starting texture is chosen at random from GridTemplates.textureIds and tiled to
			// the screen size.
			Bitmap bmp = createTiledTexture(selectedTextureRes);
			blurView.setTexture(bmp);
		

			blurView.initFrame(frameThumbId, addPhotoBitmap,p);
		
		
		blurView.invalidate();
		
		// LoadFrameTask waits for the first layout, so layoutCollage and rebuildCollage see the
		// view's real size.
		blurView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
		{
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() 
			{
				// The listener removes itself on its first call, so the frame is loaded only once
				// from here.
				blurView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				
				new LoadFrameTask().execute();
			}
		});
		
		// Dialog shown by AddPickedImagesTask while picked images are decoded.
		waitDialog = new ProgressDialog(this);
		waitDialog.setTitle(getString(R.string.please_wait));
		waitDialog.setCancelable(false);
		waitDialog.setMessage(getString(R.string.create_collage));
			
		// Get values from shared preferences and 
		// populate the paint
		EraserTool tool;
			// The default drawing tool takes its colour and alpha from ColorPrefs, with a brush
			// size and stroke width of 15.
			tool = new EraserTool();
			tool.setColor(ColorPrefs.getColor(this));
			tool.setBrushSize(15f);		
			tool.setStrokeWidth(15f);
		
			tool.setToolType(ToolType.DEFAULT);
			tool.setAlpha(Color.alpha(ColorPrefs.getColor(this)));	
		
		blurView.setDrawingObject(tool);
		blurView.invalidate();
		
		// An ad is shown only when AdManager allows it for this application.
		if(AdManager.shouldShowAd(getApplication()))
		{
			AdManager.showAd(this);
		}
			
			
	}

	
	@Override
	public void onClick(View v) 
	{
		Intent i;
		switch (v.getId())
		{
		// Toggles the texture panel; on close the panel is hidden only when its slide-out
		// animation ends.
		case R.id.image_view_edit:
			
			blurView.setFreHandDrawMode(false);
			freehandPanel.setVisibility(View.GONE);
			if(textureOptionsPanel.isShown())
			{
				Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
				
				anim1.setAnimationListener(new Animation.AnimationListener() 
				{
					
					@Override
					public void onAnimationStart(Animation animation) 
					{
								
					}
					
					@Override
					public void onAnimationRepeat(Animation animation){}
					
					@Override
					public void onAnimationEnd(Animation animation) 
					{
						
						textureOptionsPanel.setVisibility(View.GONE);
									
					}
				});
				
				textureOptionsPanel.startAnimation(anim1);
			}
			else
			{
				textureOptionsPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
				textureOptionsPanel.setVisibility(View.VISIBLE);
			}
		
			break;
		
		// Closes whichever of the texture or grid panels is open, checking the texture panel
		// first.
		case R.id.imageViewTextureDone:
			
			if (textureOptionsPanel.isShown()) 
			{
				Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
				
				anim1.setAnimationListener(new Animation.AnimationListener() 
				{
					
					@Override
					public void onAnimationStart(Animation animation) 
					{
							
					}
					
					@Override
					public void onAnimationRepeat(Animation animation){}
					
					@Override
					public void onAnimationEnd(Animation animation) 
					{
					
						textureOptionsPanel.setVisibility(View.GONE);
						
					}
				});
				
				textureOptionsPanel.startAnimation(anim1);
				blurView.setFreHandDrawMode(false);
			}
			else if(gridTypeLayout.isShown())
			{
				Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
				
				anim1.setAnimationListener(new Animation.AnimationListener() 
				{
					
					@Override
					public void onAnimationStart(Animation animation){}
					
					@Override
					public void onAnimationRepeat(Animation animation){}
					
					@Override
					public void onAnimationEnd(Animation animation) 
					{		
						gridTypeLayout.setVisibility(View.GONE);
						
					}
				});
				
				gridTypeLayout.startAnimation(anim1);
				blurView.setFreHandDrawMode(false);
			}
			
			break;
		
		case R.id.imageViewDoneClick:
			blurView.setFreHandDrawMode(false);
			
			if(freehandPanel.isShown())
			{
				freehandPanel.setVisibility(View.GONE);
			}
			
			break;
			
		// Undo and redo turn freehand mode on before acting on the drawing.
		case R.id.imageViewRedoClick:
			blurView.setFreHandDrawMode(true);
			blurView.redo();
			break;
			
		case R.id.imageViewUndoClick:
			blurView.setFreHandDrawMode(true);
			blurView.undo();
			break;
			
		case R.id.imageViewDrawFreehand:
			
			textureOptionsPanel.setVisibility(View.GONE);
			gridTypeLayout.setVisibility(View.GONE);
			Animation anim ;
			
			// Closing sets the panel to GONE before its slide-out animation starts; opening also
			// rebuilds the colour picker.
			if(freehandPanel.isShown())
			{
				freehandPanel.setVisibility(View.GONE);
				anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
				freehandPanel.startAnimation(anim);
			}
			else
			{
				toggleFreehandPanel();
				freehandPanel.setVisibility(View.VISIBLE);
				anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim);
				freehandPanel.startAnimation(anim);
			}
			borderStyleLayout.setVisibility(View.GONE);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			addTextButton.setImageResource(R.drawable.btn_addtext_normal);
			freehandButton.setImageResource(R.drawable.btn_frehanddraw_selected);
			textureButton.setImageResource(R.drawable.btn_texture_normal);
			blurView.setFreHandDrawMode(true);
			break;
		
		case R.id.iv_border_done:
			if (borderStyleLayout.isShown()) 
			{
				Animation anim1 = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_to_bottom_anim);

				anim1.setAnimationListener(new Animation.AnimationListener() 
				{

					@Override
					public void onAnimationStart(Animation animation){}

					@Override
					public void onAnimationRepeat(Animation animation){}

					@Override
					public void onAnimationEnd(Animation animation) 
					{
						borderStyleLayout.setVisibility(View.GONE);
					}
				});

				borderStyleLayout.startAnimation(anim1);
				blurView.setFreHandDrawMode(false);
			}
			break;
		// The brush size button opens or closes the same BrushColorPicker panel.
		case R.id.imageViewBrushSize:
			blurView.setFreHandDrawMode(true);
			toggleFreehandPanel();
			break;
		
		// Clearing borderColorMode makes the picker use "color_1" and apply the colour to drawing.
		case R.id.imageViewColorbtn:
			blurView.setFreHandDrawMode(true);
			borderColorMode=false;
			showDrawColorPicker();
			break;
		// Opens the grid panel and hides the others, resetting every tool button to its normal
		// image.
		case R.id.iv_free_grids_style:
			textureOptionsPanel.setVisibility(View.GONE);
			blurView.setFreHandDrawMode(false);
			freehandPanel.setVisibility(View.GONE);
			borderStyleLayout.setVisibility(View.GONE);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			addTextButton.setImageResource(R.drawable.btn_addtext_normal);
			freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureButton.setImageResource(R.drawable.btn_texture_normal);
			gridTypeLayout.startAnimation(AnimationUtils.loadAnimation( getApplicationContext(), R.anim.bottom_to_up_anim));
			gridTypeLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_border:
			textureOptionsPanel.setVisibility(View.GONE);
			blurView.setFreHandDrawMode(false);
			freehandPanel.setVisibility(View.GONE);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			addTextButton.setImageResource(R.drawable.btn_addtext_normal);
			freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureButton.setImageResource(R.drawable.btn_texture_normal);
			borderStyleLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
			borderStyleLayout.setVisibility(View.VISIBLE);
			break;
		
		case R.id.iv_border_color:
			showBorderColorPicker();
			break;
		
		case R.id.imageViewTexture:
			blurView.setFreHandDrawMode(false);
			freehandPanel.setVisibility(View.GONE);
			gridTypeLayout.setVisibility(View.GONE);
			textureOptionsPanel.startAnimation(AnimationUtils.loadAnimation( getApplicationContext(), R.anim.bottom_to_up_anim));
			textureOptionsPanel.setVisibility(View.VISIBLE);
			borderStyleLayout.setVisibility(View.GONE);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			addTextButton.setImageResource(R.drawable.btn_addtext_normal);
			freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureButton.setImageResource(R.drawable.btn_texture_selected);
			
			break;
		// Saving hides the panels and needs at least one item; with none, a toast is shown
		// instead.
		case R.id.imageViewSave:
			freehandPanel.setVisibility(View.GONE);
			textureOptionsPanel.setVisibility(View.GONE);
			gridTypeLayout.setVisibility(View.GONE);
			int toastMsgId=0;
			
			if (blurView.getImages().size() > 0)
			{
				
				blurView.setFreHandDrawMode(false);
				// isSaving is true only while captureCollage draws the view into the bitmap.
				blurView.isSaving=true;
				Bitmap bitmap = captureCollage();
				blurView.isSaving=false;
				toastMsgId=R.string.disk_space;
				
				saveCollage(bitmap);
				return;
					
			}
				else
				{
					 toastMsgId=R.string.toast_msg_save_clicked;
				}
								
				Toast.makeText(this, getString(toastMsgId), Toast.LENGTH_LONG).show();
								
		        break;
					
		case R.id.imageViewSticker:
			blurView.setFreHandDrawMode(false);
			textureOptionsPanel.clearAnimation();
			textureOptionsPanel.setVisibility(View.GONE);
			gridTypeLayout.setVisibility(View.GONE);
			freehandPanel.setVisibility(View.GONE);
			borderStyleLayout.setVisibility(View.GONE);
			stickerButton.setImageResource(R.drawable.btn_stickers_selected);
			addTextButton.setImageResource(R.drawable.btn_addtext_normal);
			freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureButton.setImageResource(R.drawable.btn_texture_normal);
			
			// Image ids for the sticker screen's buttons and top bar are passed as extras; the
			// chosen paths return under stickerRequestCode.
			i = new Intent(this, StickerCategoryActivity.class);
			i.putExtra("back_button",R.drawable.ic_back);
			i.putExtra("done_button",R.drawable.selector_done_sticker);
			i.putExtra("top_bar",R.drawable.bg_searchbar);
			
			
			startActivityForResult(i,stickerRequestCode);
	
			break;
			
		case R.id.imageViewAddText:
			
			freehandPanel.setVisibility(View.GONE);
			textureOptionsPanel.setVisibility(View.GONE);
			gridTypeLayout.setVisibility(View.GONE);
			borderStyleLayout.setVisibility(View.GONE);
			blurView.setFreHandDrawMode(false);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			addTextButton.setImageResource(R.drawable.btn_addtext_selected);
			freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureButton.setImageResource(R.drawable.btn_texture_normal);
			
			
			// The text editor gets style image ids and the current texture, and returns a rendered
			// image path under textRequestCode.
			i = new Intent(this, TextArtLibActivity.class);
			i.putExtra(IntentKeys.SHOW_BACKGROUND,false);
			i.putExtra(IntentKeys.BACK_BUTTON,R.drawable.ic_back);
			i.putExtra(IntentKeys.DONE_BUTTON,R.drawable.selector_done_sticker);
			i.putExtra(IntentKeys.TOP_BAR, R.drawable.bg_searchbar);
			i.putExtra(IntentKeys.FONT_SIZE_BACKGROUND,R.drawable.bg_fontsize_txtart);
			i.putExtra(IntentKeys.SEEKBAR_THUMB,R.drawable.thumb_txtart);
			i.putExtra(IntentKeys.SEEKBAR_BACKGROUND,R.drawable.bg_seekbar1);
			i.putExtra(IntentKeys.INPUT_FIELD_BACKGROUND,R.drawable.inputtextfield);
			i.putExtra(IntentKeys.TAB_SELECTED_BACKGROUND,R.drawable.tab_selectbackground_selected);
			i.putExtra(IntentKeys.TAB_HIGHLIGHT_BACKGROUND,R.drawable.tab_selectbackground_selected);
			i.putExtra(IntentKeys.SHOW_ADS,false);
			i.putExtra(IntentKeys.TEXTURE_RES, selectedTextureRes);
			i.putExtra(IntentKeys.SHOW_SHADOW,false);
		    startActivityForResult(i,textRequestCode);
			
		default:
			break;
		}

		
	}
	
	
	public void onClickBack(View view)
	{
		onBackPressed();
	}
	
	
	public void onClickCloseHint(View view)
	{
		// INVISIBLE hides the hint but keeps its space in the layout.
		collageInfoLayout.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onDestroy() 
	{
		
		// Memory and disk caches are cleared and the cache released when the activity is
		// destroyed; System.gc only requests a collection.
		BitmapCache.getInstance().clearMemoryCache();
		BitmapCache.getInstance().clearDiskCache();
		BitmapCache.getInstance().release();
		
		System.gc();
		
		super.onDestroy();
	}
	
	}
