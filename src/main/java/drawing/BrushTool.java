/*
 * Replaces the base paint's mask filter with a blur of half the size plus the blur setting, never
 * below 1 px.
 */
package drawing;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;

/** Soft freehand brush: the stroke's edge fades over half its width. */
public class BrushTool extends DrawingObject {
	@Override
	protected Paint newPaint() {
		Paint paint = super.newPaint();
		paint.setMaskFilter(new BlurMaskFilter(Math.max(1, size / 2 + blur), BlurMaskFilter.Blur.NORMAL));
		return paint;
	}
}
