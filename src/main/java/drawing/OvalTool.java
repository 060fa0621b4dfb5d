/*
 * Draws the oval that fills the drag box, so a square drag gives a circle.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Oval outline inscribed in the drag's box. */
public class OvalTool extends DrawingObject {
	@Override
	protected void draw(Canvas canvas, Paint paint) {
		canvas.drawOval(box(), paint);
	}
}
