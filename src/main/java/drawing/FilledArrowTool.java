/*
 * Draws the line itself instead of calling ArrowTool's draw, then fills the closed head; the fill
 * style lasts only for this draw's paint.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Straight line with a filled triangular head. */
public class FilledArrowTool extends ArrowTool {
	@Override
	protected void draw(Canvas canvas, Paint paint) {
		canvas.drawLine(startX, startY, lastX, lastY, paint);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawPath(head(startX, startY, lastX, lastY, true), paint);
	}
}
