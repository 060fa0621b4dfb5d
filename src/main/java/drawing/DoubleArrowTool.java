/*
 * Draws the single arrow, then adds a second head at the down point that faces back toward it.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Straight line with open heads at both ends. */
public class DoubleArrowTool extends ArrowTool {
	@Override
	protected void draw(Canvas canvas, Paint paint) {
		super.draw(canvas, paint);
		canvas.drawPath(head(lastX, lastY, startX, startY, false), paint);
	}
}
