/*
 * Each move ends the path at the midpoint of the last two touch points, using the earlier point as
 * control.
 */
package drawing;

/** Freehand curve smoothed through the midpoints of the touch points. */
public class CurveTool extends DrawingObject {
	@Override
	protected void move(float x, float y) {
		path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
		lastX = x;
		lastY = y;
	}
}
