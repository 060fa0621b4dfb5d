/*
 * Draws the line from the down point to the finger, then a two-winged head at the finger end.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/** Straight line with an open arrow head at the finger's end. */
public class ArrowTool extends LineTool {
	@Override
	protected void draw(Canvas canvas, Paint paint) {
		super.draw(canvas, paint);
		canvas.drawPath(head(startX, startY, lastX, lastY, false), paint);
	}

	/** Arrow head at (toX, toY) pointing away from (fromX, fromY); closed makes it a triangle. */
	Path head(float fromX, float fromY, float toX, float toY, boolean closed) {
		double angle = Math.atan2(toY - fromY, toX - fromX);
		// Each wing is 20 px or three stroke widths, whichever is longer; at size 15 the wings are
		// 45 px, each 30 degrees off the shaft.
		float length = Math.max(20, size * 3);
		Path head = new Path();
		head.moveTo(toX - length * (float) Math.cos(angle - Math.PI / 6), toY - length * (float) Math.sin(angle - Math.PI / 6));
		head.lineTo(toX, toY);
		head.lineTo(toX - length * (float) Math.cos(angle + Math.PI / 6), toY - length * (float) Math.sin(angle + Math.PI / 6));
		if (closed) head.close();
		return head;
	}
}
