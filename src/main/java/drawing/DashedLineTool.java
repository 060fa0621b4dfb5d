/*
 * Dashes the base stroke: at size 15 each dash is 38 px and each gap 23 px.
 */
package drawing;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

/** Freehand dashed stroke; dashes and gaps grow with the size. */
public class DashedLineTool extends DrawingObject {
	@Override
	protected Paint newPaint() {
		Paint paint = super.newPaint();
		paint.setPathEffect(new DashPathEffect(new float[] {size * 2 + 8, size + 8}, 0));
		return paint;
	}
}
