/*
 * Draws with the base freehand path; the constructor keeps nothing from the Context.
 */
package drawing;

import android.content.Context;

/** Freehand brush whose ends follow the cap set on it; the Context may be null. */
public class PlainBrushTool extends DrawingObject {
	public PlainBrushTool(Context context) {
	}
}
