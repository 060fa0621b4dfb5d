/*
 * Draws only the curve, with no lines to the centre, from the oval's left end 180 degrees over the
 * top.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Arch: the upper half of the oval in the drag's box. */
public class ArcTool extends DrawingObject {
	@Override
	protected void draw(Canvas canvas, Paint paint) {
		canvas.drawArc(box(), 180, 180, false, paint);
	}
}
