/*
 * Tests the brush and colour picker panel shown inside an activity: its brush icons, colour views,
 * size bar and preview, and what it reports on confirm or cancel. Confirming hands the listener a
 * DrawingObject built from the chosen tool, colour and size, saves the colour and hides the panel.
 * Cancel acts only when the tap ends. Passing BrushSettings reopens the picker with a preset
 * brush.
 */
package com.km.drawonphotolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import brush.BrushSettings;
import drawing.ArrowTool;
import drawing.DrawingObject;
import drawing.DrawingObjectListener;
import drawing.PenTool;
import drawing.ToolType;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushColorPickerTest {
	/**
	 * One-element arrays, so the anonymous listeners can store results that the test reads back.
	 */
	private final Object[] chosen = new Object[1];
	private final int[] savedColor = new int[1];
	private int cancels;
	/**
	 * The panel of the most recently opened picker. touchHueAt reads it, so open must run first.
	 */
	private View panel;

	/** A picker shown in an activity, as the editors add it to their colour container. */
	private BrushColorPicker open(BrushSettings settings) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Starts at Color.RED, which is what the preview test expects to see drawn.
		BrushColorPicker picker = new BrushColorPicker(activity, Color.RED, true, new BrushColorPicker.ColorPickerListener() {
			public void onCancel(BrushColorPicker dialog) { cancels++; }
			public void onColorSelected(BrushColorPicker dialog, int color) { savedColor[0] = color; }
		}, new DrawingObjectListener() {
			@Override
			public void onDrawingObjectChanged(Object drawingObject) { chosen[0] = drawingObject; }
		}, settings);
		panel = picker.getView();
		// The panel goes into a fresh FrameLayout content view and is idled, so it is laid out
		// with a non-zero size before tests read widths.
		activity.setContentView(new FrameLayout(activity));
		((FrameLayout) activity.findViewById(android.R.id.content)).addView(panel);
		picker.show();
		shadowOf(Looper.getMainLooper()).idle();
		return picker;
	}

	private void touchHueAt(float y) {
		View hue = panel.findViewById(R.id.ambilwarna_viewHue);
		// A single ACTION_DOWN at x 5 picks the hue for the given y. Going by the callers, two
		// thirds down gives hue 120 and one third down gives 240.
		hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
	}

	@Test
	public void showsEighteenBrushesColourAndSizeAndOpacityBars() {
		open(null);
		int icons = 0;
		for (int id : new int[] {R.id.linearLayout_natural1, R.id.linearLayout_natural2, R.id.linearLayout_natural3}) {
			icons += ((LinearLayout) panel.findViewById(id)).getChildCount();
		}
		// Three rows of icons, 18 brushes in total.
		assertEquals(18, icons);
		for (int id : new int[] {R.id.ambilwarna_viewSatBri, R.id.ambilwarna_viewHue, R.id.ambilwarna_alphaCheckered, R.id.seekbar_size, R.id.preview}) {
			View view = panel.findViewById(id);
			assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
		}
		// The size bar goes up to 30.
		assertEquals(30, ((SeekBar) panel.findViewById(R.id.seekbar_size)).getMax());
	}

	@Test
	public void pickingBrushColourAndSizeHandsOnThatDrawingObject() {
		open(null);
		((LinearLayout) ((LinearLayout) panel.findViewById(R.id.linearLayout_natural1)).getChildAt(1)).getChildAt(0).performClick();
		View hue = panel.findViewById(R.id.ambilwarna_viewHue);
		touchHueAt(hue.getHeight() * 2 / 3f); // hue 120: green
		((SeekBar) panel.findViewById(R.id.seekbar_size)).setProgress(20);
		panel.findViewById(R.id.imageYes).performClick();

		DrawingObject tool = (DrawingObject) chosen[0];
		assertTrue(tool instanceof ArrowTool);
		assertEquals(ToolType.ARROW, tool.getToolType());
		assertEquals(20, tool.getSize());
		assertEquals(0xff00ff00, tool.getColor());
		assertEquals(0xff00ff00, savedColor[0]);
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void reopenedWithSettingsKeepsTheBrushWhenTheColourChanges() {
		// A preset PEN at size 8 must survive a colour change; only the colour moves to blue.
		BrushSettings settings = new BrushSettings();
		settings.setToolType(ToolType.PEN);
		settings.setSize(8);
		open(settings);
		View hue = panel.findViewById(R.id.ambilwarna_viewHue);
		touchHueAt(hue.getHeight() / 3f); // hue 240: blue
		panel.findViewById(R.id.imageYes).performClick();

		DrawingObject tool = (DrawingObject) chosen[0];
		assertTrue(tool instanceof PenTool);
		assertEquals(8, tool.getSize());
		assertEquals(0xff0000ff, tool.getColor());
	}

	@Test
	public void cancelActsOnceWhenTheTapEnds() {
		open(null);
		View cancel = panel.findViewById(R.id.imageNo);
		// Down and move alone must neither call onCancel nor hide the panel.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE}) {
			cancel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
		}
		assertEquals(0, cancels);
		assertEquals(View.VISIBLE, panel.getVisibility());
		cancel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(1, cancels);
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void previewDrawsTheChosenTool() {
		open(null);
		((LinearLayout) ((LinearLayout) panel.findViewById(R.id.linearLayout_natural1)).getChildAt(2)).getChildAt(0).performClick(); // rectangle
		View preview = panel.findViewById(R.id.preview);
		Bitmap shown = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
		preview.draw(new Canvas(shown));
		// The sample drag spans (40,60)-(200,20) of a 240x80 picture, centred in the preview.
		int left = (preview.getWidth() - 240) / 2 + 40, top = (preview.getHeight() - 80) / 2 + 20;
		// A red top-edge pixel and a red left-edge pixel, with a non-red pixel between them
		// inside, show that the rectangle is drawn as an outline.
		assertEquals(Color.RED, shown.getPixel(left + 80, top));
		assertEquals(Color.RED, shown.getPixel(left, top + 20));
		assertTrue(shown.getPixel(left + 80, top + 20) != Color.RED);
	}
}
