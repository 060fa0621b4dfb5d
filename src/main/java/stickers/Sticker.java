package stickers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;

import com.km.fotogrids.view.ControlPoint;

import java.util.List;

/**
 * One photo of an auto collage: the photo, the cell of the layout it fills (the polygon through
 * the cell's control points) and the Uri of the file it came from.
 */
public class Sticker {

	private final Bitmap bitmap;
	private List<ControlPoint> points;
	private final Path cell = new Path();
	private float x, y, rotation, scale = 1f;
	private Uri imageUri;

	public Sticker(Bitmap bitmap, Resources res) {
		this.bitmap = bitmap;
	}

	/**
	 * Takes the polygon through points as the cell and centres the photo on it, scaled to cover
	 * the cell's bounds but drawn no larger than maxWidth x maxHeight.
	 */
	public void fitTo(Resources res, List<ControlPoint> points, float maxWidth, float maxHeight) {
		this.points = points;
		cell.reset();
		for (int i = 0; i < points.size(); i++) {
			if (i == 0) {
				cell.moveTo(points.get(i).x, points.get(i).y);
			} else {
				cell.lineTo(points.get(i).x, points.get(i).y);
			}
		}
		cell.close();
		RectF bounds = new RectF();
		cell.computeBounds(bounds, true);
		float w = bitmap.getWidth(), h = bitmap.getHeight();
		scale = Math.min(Math.max(bounds.width() / w, bounds.height() / h), Math.min(maxWidth / w, maxHeight / h));
		place(bounds.centerX(), bounds.centerY(), 0);
	}

	/** Centres the photo at x, y, turned by rotation degrees. */
	public void place(float x, float y, float rotation) {
		this.x = x;
		this.y = y;
		this.rotation = rotation;
	}

	/**
	 * Fills the cell, shrunk by spacing on each side and with corners rounded by rounding, with
	 * the photo; the cell's movable control points are drawn on top when showPoints is set.
	 */
	public void draw(Canvas canvas, int spacing, int rounding, boolean showPoints) {
		Path shape = cell;
		if (spacing > 0) {
			Paint edge = new Paint();
			edge.setStyle(Paint.Style.STROKE);
			edge.setStrokeWidth(spacing * 2);
			Path border = new Path();
			edge.getFillPath(cell, border);
			shape = new Path();
			shape.op(cell, border, Path.Op.DIFFERENCE);
		}
		Matrix matrix = new Matrix();
		matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
		matrix.postScale(scale, scale);
		matrix.postRotate(rotation);
		matrix.postTranslate(x, y);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setShader(shader);
		if (rounding > 0) {
			paint.setPathEffect(new CornerPathEffect(rounding));
		}
		canvas.drawPath(shape, paint);
		if (showPoints && points != null) {
			for (ControlPoint point : points) {
				point.draw(canvas);
			}
		}
	}

	public void recycle() {
		bitmap.recycle();
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getRotation() {
		return rotation;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}
}
