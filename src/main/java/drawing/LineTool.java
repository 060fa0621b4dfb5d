/*
 * Ignores the freehand path and draws only the segment from the start point to the latest point.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Straight line from where the finger went down to where it is now. */
public class LineTool extends DrawingObject {
	@Override
	protected void draw(Canvas canvas, Paint paint) {
		canvas.drawLine(startX, startY, lastX, lastY, paint);
	}
}
