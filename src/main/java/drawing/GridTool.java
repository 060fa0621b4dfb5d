/*
 * Draws the grid in a fixed translucent white at 2 px, overriding the chosen colour and size.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Grid of lines across the whole view (its size given when built), anchored at the finger and
 * following it; colour and size are fixed (the picker locks them).
 */
public class GridTool extends DrawingObject {
	static final int SPACING = 40;
	private final int viewWidth, viewHeight;

	public GridTool(int viewWidth, int viewHeight) {
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
	}

	@Override
	protected void draw(Canvas canvas, Paint paint) {
		paint.setColor(0xccffffff);
		paint.setStrokeWidth(2);
		// Starting at the remainder puts a line through the finger: with x at 95, lines fall at
		// 15, 55, 95 and onward.
		for (float x = lastX % SPACING; x < viewWidth; x += SPACING) canvas.drawLine(x, 0, x, viewHeight, paint);
		for (float y = lastY % SPACING; y < viewHeight; y += SPACING) canvas.drawLine(0, y, viewWidth, y, paint);
	}
}
