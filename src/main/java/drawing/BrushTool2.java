package drawing;

import android.content.Context;

/** Freehand brush whose ends follow the cap set on it; the Context may be null. */
public class BrushTool2 extends DrawingObject {
	public BrushTool2(Context context) {
	}
}
