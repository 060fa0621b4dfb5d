/*
 * Halves the colour's alpha on the paint after the base setup, so an opaque colour draws at 127.
 */
package drawing;

import android.graphics.Paint;

/** Highlighter-like cover stroke: square ends and half the chosen alpha. */
public class HighlighterTool extends DrawingObject {
	@Override
	protected Paint newPaint() {
		Paint paint = super.newPaint();
		paint.setStrokeCap(Paint.Cap.SQUARE);
		paint.setAlpha(getAlpha() / 2);
		return paint;
	}
}
