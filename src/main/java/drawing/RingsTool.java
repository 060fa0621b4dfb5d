/*
 * Draws 4 px rings every 16 px around the finger, ignoring the chosen colour and size.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Concentric rings in fixed rainbow colours around the finger, out to the view's farthest corner
 * (its size given when built); colour and size are fixed (the picker locks them).
 */
public class RingsTool extends DrawingObject {
	private final int viewWidth, viewHeight;

	public RingsTool(int viewWidth, int viewHeight) {
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
	}

	@Override
	protected void draw(Canvas canvas, Paint paint) {
		paint.setStrokeWidth(4);
		// Distance to the farthest of the four corners: in a 400 by 300 view with the finger at
		// (100,100) it is about 361 px, which gives 22 rings.
		double far = Math.max(Math.hypot(lastX, lastY), Math.hypot(viewWidth - lastX, viewHeight - lastY));
		far = Math.max(far, Math.max(Math.hypot(viewWidth - lastX, lastY), Math.hypot(lastX, viewHeight - lastY)));
		for (int i = 1; i * 16 <= far; i++) {
			// The colours cycle through all six entries, starting with the second.
			paint.setColor(RainbowCurveTool.RAINBOW[i % RainbowCurveTool.RAINBOW.length]);
			canvas.drawCircle(lastX, lastY, i * 16, paint);
		}
	}
}
