/*
 * Static holder of the chosen frame's raw resource id; setFrame stores it and does not use the
 * context.
 */
package frame;

import android.content.Context;

/** The frame the PIP editor shows: the raw id of its cell file, which FrameAssets reads. */
public class FrameSetter {
    public static int frameId;

    public static void setFrame(Context context, int rawId) {
        frameId = rawId;
    }
}
