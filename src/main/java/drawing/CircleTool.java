/*
 * Fits the circle to the box's shorter side: a 200 by 120 drag gives a 60 px radius at the box
 * centre.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Circle outline: the largest circle centred in the drag's box. */
public class CircleTool extends DrawingObject {
	@Override
	protected void draw(Canvas canvas, Paint paint) {
		RectF box = box();
		canvas.drawCircle(box.centerX(), box.centerY(), Math.min(box.width(), box.height()) / 2, paint);
	}
}
