/*
 * Draws the smoothed path five times at 4 px, shifting each copy vertically by -10, -5, 0, 5 and
 * 10 px.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Smoothed curve drawn as five parallel strokes in fixed rainbow colours (colour and size are locked). */
public class RainbowCurveTool extends CurveTool {
	static final int[] RAINBOW = {0xffff3b30, 0xffff9500, 0xffffcc00, 0xff34c759, 0xff007aff, 0xffaf52de};

	@Override
	protected void draw(Canvas canvas, Paint paint) {
		paint.setStrokeWidth(4);
		for (int i = 0; i < 5; i++) {
			paint.setColor(RAINBOW[i]);
			// Save and restore keep each shift from adding onto the next one.
			canvas.save();
			canvas.translate(0, (i - 2) * 5);
			canvas.drawPath(path, paint);
			canvas.restore();
		}
	}
}
