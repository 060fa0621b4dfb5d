/*
 * Outlines the drag box, whichever direction the finger moved.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Rectangle outline spanning the drag. */
public class RectTool extends DrawingObject {
	@Override
	protected void draw(Canvas canvas, Paint paint) {
		canvas.drawRect(box(), paint);
	}
}
