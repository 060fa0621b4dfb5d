/*
 * Builds and drives a brush and colour picker panel inflated from a layout. Touches on the hue
 * bar, the saturation/brightness square and the optional alpha bar update the shared hsv array and
 * alpha, move their cursors and recolour the new-colour swatch. Almost every change ends in
 * selectBrush, which builds a new drawing object from the selected brush id, the current colour
 * and the size, and hands it to the preview canvas. Cursor placement needs measured sizes, so it
 * first runs from a one-shot global layout listener. Confirm passes the colour and the current
 * drawing object to the two listeners, cancel passes null, and both hide the panel and reset the
 * static show flags.
 */
package com.km.drawonphotolib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.km.drawonphotolib.brushstyles.PreviewCanvas;

import brushes.BrushEffects;
import brushes.BrushIcons;
import brushes.BrushSelectionListener;
import drawing.DrawingObjectListener;
import brushes.EffectRows;
import drawing.ToolType;

import brush.BrushSettings;

import drawing.ArcTool;
import drawing.ArrowTool;
import drawing.FilledArrowTool;
import drawing.DoubleArrowTool;
import drawing.BrushTool;
import drawing.PlainBrushTool;
import drawing.CircleTool;
import drawing.RingsTool;
import drawing.CurveTool;
import drawing.RainbowCurveTool;
import drawing.DashedLineTool;
import drawing.DrawingObject;
import drawing.EraserTool;
import drawing.HighlighterTool;
import drawing.GridTool;
import drawing.LineTool;
import drawing.OvalTool;
import drawing.PenTool;
import drawing.RectTool;

public class BrushColorPicker implements OnSeekBarChangeListener, BrushSelectionListener {

	/**
	 * Callbacks for the host: confirm reports the colour from getColor, with alpha in the top
	 * byte, and a cancel tap reports onCancel.
	 */
	public interface ColorPickerListener {
		void onCancel(BrushColorPicker dialog);

		void onColorSelected(BrushColorPicker dialog, int color);
	}

	/**
	 * Settings given to the constructor; applyInitialSettings reads brush id, colour, size, alpha
	 * and width from them, so it is only called when the constructor got non-null settings.
	 */
	private BrushSettings initialSettings;

	private final boolean showAlpha;
	final ColorPickerListener listener;
	/**
	 * Hue in degrees in 0..360 with 360 stored as 0, then saturation and brightness in 0..1;
	 * together with alpha this is the single source of the current colour.
	 */
	final float[] hsv = new float[3];
	/**
	 * Alpha in 0..255; it is 255 when showAlpha is false because the constructor forces the colour
	 * opaque first.
	 */
	int alpha;
	int screenWidth, screenHeight;
	/**
	 * Static, so every picker instance shares it; show, hide, confirm and cancel set it and
	 * isVisible reports it.
	 */
	private static boolean isShowing = false;

	final View hueView;
	final ColorPickerSquare satBriView;
	final ImageView hueCursor;
	final View oldColorView, newColorView;
	final ImageView satBriTarget;

	final ViewGroup container;

	LinearLayout dialogRoot;

	private View dialogView;

	private DrawingObject drawingObject;

	final View overlay;
	final ImageView alphaCursor;
	final ImageView alphaCheckered;
	private int defaultSize = 3;
	private int brushType;
	/**
	 * Static: the first picker built after class load, a confirm or a cancel starts with its view
	 * GONE; pickers built while it is false keep the layout's own visibility until show or hide.
	 */
	private static boolean firstShow = true;
	private SeekBar sizeSeekBar;
	private Context context;
	private LinearLayout lockColorLayout;
	private LinearLayout seekbarLock;

	/**
	 * Screen width in pixels, passed with viewHeight to the GridTool and RingsTool constructors.
	 */
	private int viewWidth;

	private int viewHeight;

	private ImageView confirmButton;

	private ImageView cancelButton;

	private PreviewCanvas previewCanvas;

	private LinearLayout effectRow1;

	private LinearLayout effectRow2;

	private LinearLayout effectRow3;

	private DrawingObjectListener selectionListener;

	/**
	 * Drawable id of the selected brush's normal icon; selectBrush compares against these ids, not
	 * against ToolType values.
	 */
	private int selectedBrushId;

	private GestureTouchHandler brushState;

	/**
	 * Current stroke size, 0..30 through the seek bar; each rebuilt drawing object gets it as both
	 * size and width.
	 */
	private int brushSize = 15;

	/**
	 * Wires the layout views and touch handlers, then builds the starting drawing object either
	 * from settings or as an eraser of size 15.
	 */
	public BrushColorPicker(Context context, int color, boolean showAlpha, ColorPickerListener listener, DrawingObjectListener selectionListener, BrushSettings settings) {
		this.showAlpha = showAlpha;
		this.listener = listener;
		this.selectionListener = selectionListener;
		this.context = context;
		this.brushState = new GestureTouchHandler();

		if (!showAlpha) { color = color | 0xff000000; } // force full opacity

		// Splits the colour into hsv and alpha; for example 0xFFFF0000 gives hue 0, saturation 1,
		// brightness 1 and alpha 255.
		Color.colorToHSV(color, hsv);
		alpha = Color.alpha(color);

		PreferenceManager.getDefaultSharedPreferences(this.context);

		dialogView = LayoutInflater.from(context).inflate(R.layout.draw_on_photo_lib_ambilwarna_dialog, null);

		DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
		dialogRoot = (LinearLayout) dialogView.findViewById(R.id.ambilwarna_dialogView);

		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		if(firstShow) {
			dialogView.setVisibility(View.GONE);
			firstShow = false;
		}

		seekbarLock = (LinearLayout) dialogView.findViewById(R.id.seekbar_lock);
		lockColorLayout = (LinearLayout) dialogView.findViewById(R.id.layout_lockcolor);
		sizeSeekBar = (SeekBar) dialogView.findViewById(R.id.seekbar_size);
		// Limits the brush size to 0..30.
		sizeSeekBar.setMax(30);
		Log.e("Progress Value(Constructor)", "" + brushSize);
		// The listener is attached before the setProgress calls below, so those calls reach
		// onProgressChanged and selectBrush whenever the value differs from the bar's current
		// progress.
		sizeSeekBar.setOnSeekBarChangeListener(this);

		confirmButton = (ImageView) dialogView.findViewById(R.id.imageYes);
		cancelButton = (ImageView) dialogView.findViewById(R.id.imageNo);

		viewWidth = context.getResources().getDisplayMetrics().widthPixels;
		viewHeight = context.getResources().getDisplayMetrics().heightPixels;

		hueView = dialogView.findViewById(R.id.ambilwarna_viewHue);
		satBriView = (ColorPickerSquare) dialogView.findViewById(R.id.ambilwarna_viewSatBri);
		hueCursor = (ImageView) dialogView.findViewById(R.id.ambilwarna_cursor);
		oldColorView = dialogView.findViewById(R.id.ambilwarna_oldColor);
		newColorView = dialogView.findViewById(R.id.ambilwarna_newColor);
		satBriTarget = (ImageView) dialogView.findViewById(R.id.ambilwarna_target);
		container = (ViewGroup) dialogView.findViewById(R.id.ambilwarna_viewContainer);
		overlay = dialogView.findViewById(R.id.ambilwarna_overlay);
		alphaCursor = (ImageView) dialogView.findViewById(R.id.ambilwarna_alphaCursor);
		alphaCheckered = (ImageView) dialogView.findViewById(R.id.ambilwarna_alphaCheckered);

		// Without alpha the overlay, the alpha cursor and the checkered bar are GONE, and no alpha
		// touch handler is attached below.
		overlay.setVisibility(showAlpha ? View.VISIBLE : View.GONE);
		alphaCursor.setVisibility(showAlpha ? View.VISIBLE : View.GONE);
		alphaCheckered.setVisibility(showAlpha ? View.VISIBLE : View.GONE);
		satBriView.setHue(getHue());
		oldColorView.setBackgroundColor(color);
		newColorView.setBackgroundColor(color);

		// Only refreshes the preview and returns false, leaving the event unconsumed.
		overlay.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE
						|| event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_UP) {
					updatePreview();
				}
				return false;
			}
		});

		hueView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE
						|| event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_UP) {

					float y = event.getY();
					if (y < 0.f) y = 0.f;
					if (y > hueView.getMeasuredHeight()) y = hueView.getMeasuredHeight() - 0.001f; // to avoid looping from end to start.
					// The top of the bar maps to 360 and the bottom to 0; with a 300 px bar, y 75
					// gives 360 - 1.2 * 75 = 270.
					float hue = 360.f - 360.f / hueView.getMeasuredHeight() * y;
					// 360 and 0 are the same hue, so the top edge is stored as 0 to keep hue below
					// 360.
					if (hue == 360.f) hue = 0.f;
					setHue(hue);

					// update view
					satBriView.setHue(getHue());
					updateHueCursor();
					newColorView.setBackgroundColor(getColor());
					updatePreview();
					return true;
				}
				return false;
			}
		});

		if (showAlpha) {
			alphaCheckered.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_MOVE
							|| event.getAction() == MotionEvent.ACTION_DOWN
							|| event.getAction() == MotionEvent.ACTION_UP) {

						float y = event.getY();
						if (y < 0.f) y = 0.f;
						if (y > alphaCheckered.getMeasuredHeight()) y = alphaCheckered.getMeasuredHeight() - 0.001f; // to avoid looping from end to start.
						// The top is opaque and the bottom transparent; with a 200 px bar, y 100
						// gives 255 - 127.5 = 127.5, rounded to 128.
						int newAlpha = Math.round(255.f - 255.f / alphaCheckered.getMeasuredHeight() * y);
						setAlpha(newAlpha);

						// update view
						updateAlphaCursor();
						int currentColor = getColor();
						// Puts newAlpha in the top byte over the rgb part; for example 0xFFFF0000
						// with alpha 128 gives 0x80FF0000.
						int shownColor = currentColor & 0xffffff;
						shownColor = shownColor | (newAlpha << 24);
						newColorView.setBackgroundColor(shownColor);
						updatePreview();

						return true;
					}
					return false;
				}
			});
		}

		satBriView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE
						|| event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_UP) {

					float x = event.getX(); // touch event are in dp units.
					float y = event.getY();

					// Clamping to the square keeps saturation and brightness inside 0..1.
					if (x < 0.f) x = 0.f;
					if (x > satBriView.getMeasuredWidth()) x = satBriView.getMeasuredWidth();
					if (y < 0.f) y = 0.f;
					if (y > satBriView.getMeasuredHeight()) y = satBriView.getMeasuredHeight();

					// x maps to saturation and y inversely to brightness; in a 200 by 200 square,
					// a touch at (50, 50) gives saturation 0.25 and brightness 0.75.
					setSaturation(1.f / satBriView.getMeasuredWidth() * x);
					setBrightness(1.f - 1.f / satBriView.getMeasuredHeight() * y);

					// Rebuilds the drawing object so it takes the new colour; unlike the hue
					// handler, this path leaves the overlay gradient as it was.
					selectBrush(selectedBrushId);
					updateSatBriTarget();
					newColorView.setBackgroundColor(getColor());
					return true;
				}
				return false;
			}
		});

		// Runs only when a listener exists; reports the colour, then the live drawing object, then
		// hides the panel and sets firstShow so the next picker built starts hidden.
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onColorSelected(BrushColorPicker.this, getColor());
					BrushColorPicker.this.selectionListener.onDrawingObjectSelected(BrushColorPicker.this.drawingObject);
					dialogView.setVisibility(View.GONE);
					firstShow = true;
					isShowing = false;
				}
			}
		});

		cancelButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Only the release ends the tap, so the callbacks run once per tap.
				if (listener != null && event.getAction() == MotionEvent.ACTION_UP) {
					listener.onCancel(BrushColorPicker.this);
					// null tells the selection listener that no new drawing object was chosen.
					BrushColorPicker.this.selectionListener.onDrawingObjectSelected(null);
					dialogView.setVisibility(View.GONE);
					firstShow = true;
					isShowing = false;
				}
				// Returning true consumes every event of the gesture, so the view's own touch
				// handling does not run.
				return true;
			}
		});

		dialogView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// remove on global layout listener to avoid multiple calls when the view tree changes.
				// update cursor locations (needs to be done after layout has been done)
				updateHueCursor();
				if (BrushColorPicker.this.showAlpha) updateAlphaCursor();
				updateSatBriTarget();
				// The overlay is only visible with alpha shown, so its gradient is refreshed here
				// only then.
				if (BrushColorPicker.this.showAlpha) updatePreview();
				dialogView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});

		// Must be found before the branch below, because setProgress there can reach selectBrush,
		// which draws into the preview.
		previewCanvas = (PreviewCanvas) dialogView.findViewById(R.id.preview);

		if (settings != null) {
			this.changed = false;
			this.initialSettings = settings;
			// getBrushId is compared with ToolType values in applyInitialSettings, while
			// selectedBrushId holds drawable ids, so the saved id goes through normalIdOf.
			this.selectedBrushId = BrushEffects.normalIdOf(settings.getBrushId());
			this.brushSize = settings.getSize();
			// This can trigger onProgressChanged and a selectBrush rebuild; applyInitialSettings
			// then replaces that object with one built from the saved values.
			sizeSeekBar.setProgress(initialSettings.getSize());
			applyInitialSettings();
		} else {
			// Default drawing object
			selectedBrushId = R.drawable.draw_on_photo_lib_btn_brush_11_normal;
			drawingObject = new EraserTool();
			drawingObject.setColor(getColor());
			drawingObject.setSize(brushSize);
			drawingObject.setAlpha((int) getAlpha());
			drawingObject.setWidth(brushSize);
			drawingObject.setType(ToolType.brush11);
			// Coming from progress 0, this fires onProgressChanged, which rebuilds drawingObject
			// as a new eraser through selectBrush before the preview is given it.
			sizeSeekBar.setProgress(brushSize);
			previewCanvas.setDrawingObject(drawingObject);
			previewCanvas.invalidate();
			BrushIcons.setSelected(this.context, R.drawable.draw_on_photo_lib_btn_brush_11_selected);
		}

		//Natural effect group(1,2,3)
		effectRow1 = (LinearLayout) dialogView.findViewById(R.id.linearLayout_natural1);
		// Each row receives this picker as its BrushSelectionListener, together with its item list
		// and the matching array of effect names.
		EffectRows.fillFirstRow(this.context, effectRow1, this, BrushEffects.firstRowItems, context.getResources().getStringArray(R.array.brush_effect_name_1));
		effectRow2 = (LinearLayout) dialogView.findViewById(R.id.linearLayout_natural2);
		EffectRows.fillSecondRow(this.context, effectRow2, this, BrushEffects.secondRowItems, context.getResources().getStringArray(R.array.brush_effect_name_2));
		effectRow3 = (LinearLayout) dialogView.findViewById(R.id.linearLayout_natural3);
		EffectRows.fillThirdRow(this.context, effectRow3, this, BrushEffects.thirdRowItems, context.getResources().getStringArray(R.array.brush_effect_name_3));

	}

	private void setHue(float hue) {
		hsv[0] = hue;
	}

	private void setSaturation(float saturation) {
		hsv[1] = saturation;
	}

	/** @param brightness range from 0...1 */
	private void setBrightness(float brightness) {
		hsv[2] = brightness;
	}

	/**
	 * Rebuilds the brush, then paints the alpha overlay from the opaque current colour at the top
	 * to fully transparent at the bottom, matching the alpha bar's mapping of 255 at the top and 0
	 * at the bottom.
	 */
	private void updatePreview() {
		selectBrush(selectedBrushId);
		GradientDrawable gradient =
				new GradientDrawable(
						Orientation.TOP_BOTTOM,
						new int[] {
								Color.HSVToColor(hsv),
								0 });
		overlay.setBackgroundDrawable(gradient);
		if (drawingObject != null) {
			// selectBrush has already applied alpha; setting it again before the redraw keeps the
			// preview in step even on the branch that keeps the old object.
			drawingObject.setAlpha((int) getAlpha());
			previewCanvas.invalidate();
		}
	}

	/**
	 * Shows the lock layouts and disables the colour and size controls; used when the tool type is
	 * brush14, brush16 or brush17.
	 */
	private void disableControls() {
		alphaCheckered.setEnabled(false);
		lockColorLayout.setVisibility(View.VISIBLE);
		seekbarLock.setVisibility(View.VISIBLE);
		sizeSeekBar.setEnabled(false);
		hueView.setEnabled(false);
		oldColorView.setEnabled(false);
		newColorView.setEnabled(false);
		satBriView.setEnabled(false);
		overlay.setEnabled(false);
		alphaCursor.setEnabled(false);
	}

	private float getAlpha() {
		return alpha;
	}

	/**
	 * Replaces the top byte of the opaque HSV colour with alpha; for example alpha 128 and pure
	 * red give 0x80FF0000.
	 */
	private int getColor() {
		return (alpha << 24) | (Color.HSVToColor(hsv) & 0x00ffffff);
	}

	private float getHue() {
		return hsv[0];
	}

	private float getSaturation() {
		return hsv[1];
	}

	/** @return range from 0...1 */
	private float getBrightness() {
		return hsv[2];
	}

	/**
	 * Reverses disableControls for every other tool type.
	 */
	private void enableControls() {
		alphaCheckered.setEnabled(true);
		lockColorLayout.setVisibility(View.GONE);
		seekbarLock.setVisibility(View.GONE);
		sizeSeekBar.setEnabled(true);
		hueView.setEnabled(true);
		oldColorView.setEnabled(true);
		newColorView.setEnabled(true);
		satBriView.setEnabled(true);
		overlay.setEnabled(true);
		alphaCursor.setEnabled(true);
	}

	private void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	/**
	 * Maps the saved ToolType id to a new tool through an if chain whose conditions assign
	 * toolType, so after a match both toolType and brushType hold the matched constant. The new
	 * object takes colour, size, alpha and width from the saved settings rather than from the
	 * picker's hsv, alpha and brushSize.
	 */
	public void applyInitialSettings() {
		int brushId = initialSettings.getBrushId();
		int toolType = ToolType.brush12;
		if (brushId == toolType) {
			brushType = toolType;
			drawingObject = new PenTool();
		} else if (brushId == (toolType = ToolType.brush13)) {
			brushType = toolType;
			drawingObject = new ArcTool();
		} else if (brushId == (toolType = ToolType.brush14)) {
			brushType = toolType;
			drawingObject = new RainbowCurveTool();
		} else if (brushId == (toolType = ToolType.brush15)) {
			brushType = toolType;
			drawingObject = new DashedLineTool();
		} else if (brushId == (toolType = ToolType.brush16)) {
			brushType = toolType;
			drawingObject = new GridTool(viewWidth, viewHeight);
		} else if (brushId == (toolType = ToolType.brush17)) {
			brushType = toolType;
			drawingObject = new RingsTool(viewWidth, viewHeight);
		} else if (brushId == (toolType = ToolType.brush18)) {
			brushType = toolType;
			drawingObject = new BrushTool();
		} else if (brushId == (toolType = ToolType.brush1)) {
			brushType = toolType;
			drawingObject = new CircleTool();
		} else if (brushId == (toolType = ToolType.brush2)) {
			brushType = toolType;
			drawingObject = new ArrowTool();
		} else if (brushId == (toolType = ToolType.brush3)) {
			brushType = toolType;
			drawingObject = new RectTool();
		} else if (brushId == (toolType = ToolType.brush4)) {
			brushType = toolType;
			drawingObject = new OvalTool();
		} else if (brushId == (toolType = ToolType.brush5)) {
			brushType = toolType;
			drawingObject = new FilledArrowTool();
		} else if (brushId == (toolType = ToolType.brush9)) {
			brushType = toolType;
			drawingObject = new CurveTool();
		} else if (brushId == (toolType = ToolType.brush7)) {
			brushType = toolType;
			drawingObject = new LineTool();
		} else if (brushId == (toolType = ToolType.brush8)) {
			brushType = toolType;
			drawingObject = new DoubleArrowTool();
		} else if (brushId == (toolType = ToolType.brush11)) {
			brushType = toolType;
			drawingObject = new EraserTool();
		} else if (brushId == (toolType = ToolType.brush10)) {
			brushType = toolType;
			drawingObject = new HighlighterTool();
		} else if (brushId == (toolType = ToolType.brush6)) {
			brushType = toolType;
			drawingObject = new PlainBrushTool(this.context);
		} else {
			// unknown brush: keep the current drawing object
			previewCanvas.setDrawingObject(drawingObject);
			previewCanvas.invalidate();
			return;
		}

		// Same locking rule as in selectBrush.
		if (brushType == ToolType.brush14
				|| brushType == ToolType.brush16
				|| brushType == ToolType.brush17) {
			disableControls();
		} else {
			enableControls();
		}
		drawingObject.setColor(initialSettings.getColor());
		drawingObject.setSize(initialSettings.getSize());
		drawingObject.setAlpha(initialSettings.getAlpha());
		drawingObject.setWidth(initialSettings.getWidth());
		drawingObject.setType(brushType);
		previewCanvas.setDrawingObject(drawingObject);
		previewCanvas.invalidate();
	}

	/**
	 * Only changes visibility and the shared static flag; getView returns the panel so the host
	 * can place it.
	 */
	public void hide() {
		isShowing = false;
		this.dialogView.setVisibility(View.GONE);
	}

	public void show() {
		isShowing = true;
		this.dialogView.setVisibility(View.VISIBLE);
	}

	public View getView() {
		return dialogView;
	}

	/**
	 * Rebuilds the drawing object for the given brush drawable id.
	 */
	@Override
	public void selectBrush(int brushId) {
		// Runs on every colour, size and preview change, so each change replaces drawingObject
		// with a new tool built from getColor, brushSize and alpha.
		this.changed = true;
		this.selectedBrushId = brushId;
		// Left unassigned only on the unknown-id branch, which returns early.
		int toolType;

		// Each branch sets the same colour, size, alpha and width; only the tool class and type
		// differ, and the grid and rings tools also get the screen size.
		if (brushId == R.drawable.draw_on_photo_lib_btn_brush_1_normal) {
			drawingObject = new CircleTool();
			drawingObject.setColor(getColor());
			drawingObject.setSize(brushSize);
			drawingObject.setAlpha((int) getAlpha());
			drawingObject.setWidth(brushSize);
			toolType = ToolType.brush1;
		} else if (brushId == R.drawable.draw_on_photo_lib_btn_brush_2_normal) {
			drawingObject = new ArrowTool();
			drawingObject.setColor(getColor());
			drawingObject.setSize(brushSize);
			drawingObject.setAlpha((int) getAlpha());
			drawingObject.setWidth(brushSize);
			toolType = ToolType.brush2;
		} else if (brushId == R.drawable.draw_on_photo_lib_btn_brush_3_normal) {
			drawingObject = new RectTool();
			drawingObject.setColor(getColor());
			drawingObject.setSize(brushSize);
			drawingObject.setAlpha((int) getAlpha());
			drawingObject.setWidth(brushSize);
			toolType = ToolType.brush3;
		} else if (brushId == R.drawable.draw_on_photo_lib_btn_brush_4_normal) {
			drawingObject = new OvalTool();
			drawingObject.setColor(getColor());
			drawingObject.setSize(brushSize);
			drawingObject.setAlpha((int) getAlpha());
			drawingObject.setWidth(brushSize);
			toolType = ToolType.brush4;
		} else if (brushId == R.drawable.draw_on_photo_lib_btn_brush_5_normal) {
			drawingObject = new FilledArrowTool();
			drawingObject.setColor(getColor());
			drawingObject.setSize(brushSize);
			drawingObject.setAlpha((int) getAlpha());
			drawingObject.setWidth(brushSize);
			toolType = ToolType.brush5;
		} else if (brushId == R.drawable.draw_on_photo_lib_btn_brush_6_normal) {
			drawingObject = new PlainBrushTool(this.context);
			drawingObject.setColor(getColor());
			drawingObject.setSize(brushSize);
			drawingObject.setAlpha((int) getAlpha());
			drawingObject.setWidth(brushSize);
			toolType = ToolType.brush6;
		} else if (brushId == R.drawable.draw_on_photo_lib_btn_brush_7_normal) {
			drawingObject = new LineTool();
			drawingObject.setColor(getColor());
			drawingObject.setSize(brushSize);
			drawingObject.setAlpha((int) getAlpha());
			drawingObject.setWidth(brushSize);
			toolType = ToolType.brush7;
		} else if (brushId == R.drawable.draw_on_photo_lib_btn_brush_8_normal) {
			drawingObject = new DoubleArrowTool();
			drawingObject.setColor(getColor());
			drawingObject.setSize(brushSize);
			drawingObject.setAlpha((int) getAlpha());
			drawingObject.setWidth(brushSize);
			toolType = ToolType.brush8;
		} else if (brushId == R.drawable.draw_on_photo_lib_btn_brush_9_normal) {
			drawingObject = new CurveTool();
			drawingObject.setColor(getColor());
			drawingObject.setSize(brushSize);
			drawingObject.setAlpha((int) getAlpha());
			drawingObject.setWidth(brushSize);
			toolType = ToolType.brush9;
		} else if (brushId == R.drawable.draw_on_photo_lib_btn_brush_10_normal) {
			drawingObject = new HighlighterTool();
			drawingObject.setColor(getColor());
			drawingObject.setSize(brushSize);
			drawingObject.setAlpha((int) getAlpha());
			drawingObject.setWidth(brushSize);
			toolType = ToolType.brush10;
		} else if (brushId == R.drawable.draw_on_photo_lib_btn_brush_11_normal) {
			drawingObject = new EraserTool();
			drawingObject.setColor(getColor());
			drawingObject.setSize(brushSize);
			drawingObject.setAlpha((int) getAlpha());
			drawingObject.setWidth(brushSize);
			toolType = ToolType.brush11;
		} else if (brushId == R.drawable.draw_on_photo_lib_btn_brush_12_normal) {
			drawingObject = new PenTool();
			drawingObject.setColor(getColor());
			drawingObject.setSize(brushSize);
			drawingObject.setAlpha((int) getAlpha());
			drawingObject.setWidth(brushSize);
			toolType = ToolType.brush12;
		} else if (brushId == R.drawable.draw_on_photo_lib_btn_brush_13_normal) {
			drawingObject = new ArcTool();
			drawingObject.setColor(getColor());
			drawingObject.setSize(brushSize);
			drawingObject.setAlpha((int) getAlpha());
			drawingObject.setWidth(brushSize);
			toolType = ToolType.brush13;
		} else if (brushId == R.drawable.draw_on_photo_lib_btn_brush_14_normal) {
			drawingObject = new RainbowCurveTool();
			drawingObject.setColor(getColor());
			drawingObject.setSize(brushSize);
			drawingObject.setAlpha((int) getAlpha());
			drawingObject.setWidth(brushSize);
			toolType = ToolType.brush14;
		} else if (brushId == R.drawable.draw_on_photo_lib_btn_brush_15_normal) {
			drawingObject = new DashedLineTool();
			drawingObject.setColor(getColor());
			drawingObject.setSize(brushSize);
			drawingObject.setAlpha((int) getAlpha());
			drawingObject.setWidth(brushSize);
			toolType = ToolType.brush15;
		} else if (brushId == R.drawable.draw_on_photo_lib_btn_brush_16_normal) {
			drawingObject = new GridTool(viewWidth, viewHeight);
			drawingObject.setColor(getColor());
			drawingObject.setSize(brushSize);
			drawingObject.setAlpha((int) getAlpha());
			drawingObject.setWidth(brushSize);
			toolType = ToolType.brush16;
		} else if (brushId == R.drawable.draw_on_photo_lib_btn_brush_17_normal) {
			drawingObject = new RingsTool(viewWidth, viewHeight);
			drawingObject.setColor(getColor());
			drawingObject.setSize(brushSize);
			drawingObject.setAlpha((int) getAlpha());
			drawingObject.setWidth(brushSize);
			toolType = ToolType.brush17;
		} else if (brushId == R.drawable.draw_on_photo_lib_btn_brush_18_normal) {
			drawingObject = new BrushTool();
			drawingObject.setColor(getColor());
			drawingObject.setSize(brushSize);
			drawingObject.setAlpha((int) getAlpha());
			drawingObject.setWidth(brushSize);
			toolType = ToolType.brush18;
		} else {
			// unknown brush: keep the current drawing object
			previewCanvas.setDrawingObject(drawingObject);
			previewCanvas.invalidate();
			return;
		}

		// Setting the type after the chain keeps one place for every known brush; types 14, 16 and
		// 17 lock the colour and size controls.
		drawingObject.setType(toolType);
		if (toolType == ToolType.brush14
				|| toolType == ToolType.brush16
				|| toolType == ToolType.brush17) {
			disableControls();
		} else {
			enableControls();
		}
		previewCanvas.setDrawingObject(drawingObject);
		previewCanvas.invalidate();
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromTouch) {
		// Progress is used as it is, so 0 is a valid size; each move of the bar rebuilds the
		// brush.
		this.brushSize = progress;
		selectBrush(selectedBrushId);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}

	/**
	 * Reads the static flag, so it reflects the last show, hide, confirm or cancel of any picker.
	 */
	public boolean isVisible() {
		return isShowing;
	}

	/**
	 * Update the position of the alpha cursor.
	 */
	protected void updateAlphaCursor() {
		float y;
		// Inverse of the alpha touch mapping, with 255 at the top and 0 at the bottom; with a 200
		// px bar, alpha 128 gives y = 200 - 100.4, about 99.6.
		y = alphaCheckered.getMeasuredHeight() - (getAlpha() * alphaCheckered.getMeasuredHeight() / 0xff);
		final RelativeLayout.LayoutParams p =
				(RelativeLayout.LayoutParams) alphaCursor.getLayoutParams();
		// Margins are measured from the container's padded area, and half the cursor's size is
		// taken off so it is centred on the bar's left edge and on y.
		p.leftMargin = (int) (alphaCheckered.getLeft() - Math.floor(alphaCursor.getMeasuredWidth() / 2) - container.getPaddingLeft());
		p.topMargin = (int) (alphaCheckered.getTop() + y - Math.floor(alphaCursor.getMeasuredHeight() / 2) - container.getPaddingTop());
		alphaCursor.setLayoutParams(p);
	}

	/**
	 * Update the position of the hue cursor.
	 */
	protected void updateHueCursor() {
		// Hue 0 gives the full height and is moved to the top, where the touch handler also puts
		// 0; with a 300 px bar, hue 270 gives y 75.
		float y = hueView.getMeasuredHeight() - (getHue() * hueView.getMeasuredHeight() / 360.f);
		if (y == hueView.getMeasuredHeight()) y = 0.f;
		final RelativeLayout.LayoutParams p =
				(RelativeLayout.LayoutParams) hueCursor.getLayoutParams();
		p.leftMargin = (int) (hueView.getLeft() - Math.floor(hueCursor.getMeasuredWidth() / 2) - container.getPaddingLeft());
		p.topMargin = (int) (hueView.getTop() + y - Math.floor(hueCursor.getMeasuredHeight() / 2) - container.getPaddingTop());
		hueCursor.setLayoutParams(p);
	}

	/**
	 * Update the position of the saturation/brightness target.
	 */
	protected void updateSatBriTarget() {
		// Saturation sets x and brightness sets y from the bottom; in a 200 px square, saturation
		// 0.25 and brightness 0.75 give (50, 50).
		float x = getSaturation() * satBriView.getMeasuredWidth();
		float y = (1 - getBrightness()) * satBriView.getMeasuredHeight();
		final RelativeLayout.LayoutParams p =
				(RelativeLayout.LayoutParams) satBriTarget.getLayoutParams();
		p.leftMargin = (int) (satBriView.getLeft() + x - Math.floor(satBriTarget.getMeasuredWidth() / 2) - container.getPaddingLeft());
		p.topMargin = (int) (satBriView.getTop() + y - Math.floor(satBriTarget.getMeasuredHeight() / 2) - container.getPaddingTop());
		satBriTarget.setLayoutParams(p);
	}

	/**
	 * Set to false when settings are given and to true by each selectBrush call.
	 */
	private boolean changed;
}
