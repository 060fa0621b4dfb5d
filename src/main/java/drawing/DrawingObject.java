/*
 * Holds one shape's settings and its touch geometry, and paints the shape on demand. onTouch feeds
 * down and move, which record the start point, the latest point and a freehand path. draw builds a
 * fresh Paint from the settings and passes it to the subclass's draw, which uses whichever of that
 * geometry it needs. getBitmap runs the same steps on a small bitmap and fakes a stroke when
 * nothing has been touched yet.
 */
package drawing;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * One drawing made with one tool: it follows a touch from down through move to up and paints its
 * shape on a Canvas, as often as the view redraws. The colour is ARGB, so alpha (opacity) is its
 * top byte. Several callers name the same setting differently; those names are one-line aliases
 * below. Subclasses paint their own shape in draw(Canvas, Paint); the default is the freehand path.
 */
public abstract class DrawingObject {
	/** Size of the sample picture that getBitmap() gives for the brush preview. */
	public static final int SAMPLE_WIDTH = 240, SAMPLE_HEIGHT = 80;

	/**
	 * These defaults hold until a setter runs: opaque white, 15 px, round caps.
	 */
	protected int color = Color.WHITE;
	protected float size = 15;
	protected int toolType, style, blur, flow, spacing;
	protected float scale, param, hardness;
	protected Paint.Cap cap = Paint.Cap.ROUND;

	protected final Path path = new Path();
	protected float startX, startY, lastX, lastY;
	/**
	 * Stays false until the first down, so draw paints nothing and moves are ignored before a
	 * stroke begins.
	 */
	protected boolean touched;

	public void onTouch(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			down(x, y);
		} else if (touched && (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP)) {
			// UP also adds its point, so the stroke ends exactly where the finger lifted.
			move(x, y);
		}
	}

	protected void down(float x, float y) {
		touched = true;
		startX = lastX = x;
		startY = lastY = y;
		// Every down starts a new stroke and discards the previous path.
		path.reset();
		path.moveTo(x, y);
	}

	protected void move(float x, float y) {
		path.lineTo(x, y);
		lastX = x;
		lastY = y;
	}

	public void draw(Canvas canvas) {
		// A new Paint on each draw lets subclasses change it freely without that change carrying
		// into the next draw.
		if (touched) draw(canvas, newPaint());
	}

	protected void draw(Canvas canvas, Paint paint) {
		canvas.drawPath(path, paint);
	}

	/** The box spanned by the drag, from the down point to the current one. */
	protected RectF box() {
		// Taking min and max keeps the box's width and height positive whichever way the finger
		// drags.
		return new RectF(Math.min(startX, lastX), Math.min(startY, lastY), Math.max(startX, lastX), Math.max(startY, lastY));
	}

	protected Paint newPaint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(size);
		paint.setStrokeCap(cap);
		paint.setStrokeJoin(Paint.Join.ROUND);
		// A mask filter is set only for a positive blur, because a zero blur radius is not
		// accepted.
		if (blur > 0) paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
		return paint;
	}

	/**
	 * The drawing on a SAMPLE_WIDTH x SAMPLE_HEIGHT bitmap; an untouched tool draws a sample
	 * stroke (a wave from lower left to upper right) in its current colour and size.
	 */
	public Bitmap getBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(SAMPLE_WIDTH, SAMPLE_HEIGHT, Bitmap.Config.ARGB_8888);
		boolean sample = !touched;
		if (sample) {
			// The sample runs from (40,60) to (200,20) in 16 steps of 10 px, rising 2.5 px per
			// step and swinging up to 10 px; the second point is (60,65).
			down(40, 60);
			for (int i = 1; i <= 16; i++) {
				move(40 + i * 10, 60 - i * 2.5f + (float) Math.sin(i * Math.PI / 4) * 10);
			}
		}
		// A touched tool draws its real stroke in view coordinates, so only the part inside the
		// sample's bounds shows.
		draw(new Canvas(bitmap));
		if (sample) {
			// Clearing the fake stroke leaves the tool untouched and ready for a real first down.
			touched = false;
			path.reset();
		}
		return bitmap;
	}

	public void setColor(int color) { this.color = color; }
	public int getColor() { return color; }
	public int getRed() { return Color.red(color); }
	public int getGreen() { return Color.green(color); }
	public int getBlue() { return Color.blue(color); }

	/** Replaces the colour's alpha byte (0..255). */
	public void setAlpha(float alpha) { color = (color & 0x00ffffff) | (Math.max(0, Math.min(255, (int) alpha)) << 24); }
	public int getAlpha() { return Color.alpha(color); }
	/**
	 * Opacity is the same alpha byte, so setOpacity(128) on opaque white gives 0x80FFFFFF, and
	 * values outside 0..255 are clamped.
	 */
	public void setOpacity(int opacity) { setAlpha(opacity); }
	public int getOpacity() { return getAlpha(); }

	/** Stroke width in pixels. */
	public void setSize(float size) { this.size = size; }
	/**
	 * The int getters truncate: a size of 15.7 px reads back as 15.
	 */
	public int getSize() { return (int) size; }
	public void setWidth(float width) { setSize(width); }
	public int getWidth() { return getSize(); }
	public void setBrushSize(float size) { setSize(size); }
	public int getBrushSize() { return getSize(); }
	public void setStrokeWidth(float width) { setSize(width); }
	public int getStrokeWidth() { return getSize(); }
	public void setStrokeSize(float size) { setSize(size); }
	public void setStrokeThickness(float thickness) { setSize(thickness); }

	/** One of the ToolType numbers. */
	public void setToolType(int toolType) { this.toolType = toolType; }
	public int getToolType() { return toolType; }
	public void setType(int type) { setToolType(type); }
	public int getType() { return getToolType(); }

	public void setStyle(int style) { this.style = style; }
	public int getStyle() { return style; }
	public void setScale(float scale) { this.scale = scale; }
	public int getScale() { return (int) scale; }
	public void setStrokeScale(float scale) { setScale(scale); }
	public void setParam(float param) { this.param = param; }
	public float getParam() { return param; }
	/** Radius of a soft edge; 0 draws a sharp one. */
	public void setBlur(int blur) { this.blur = blur; }
	public int getBlur() { return blur; }
	public void setHardness(float hardness) { this.hardness = hardness; }
	public int getHardness() { return (int) hardness; }
	public int getFlow() { return flow; }
	public int getSpacing() { return spacing; }
	public void setCap(Paint.Cap cap) { this.cap = cap; }
	public void setStrokeCap(Paint.Cap cap) { setCap(cap); }
}
