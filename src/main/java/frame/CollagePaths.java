/*
 * Shared static list of closed cell paths, which FrameAssets.loadPaths only ever appends to.
 */
package frame;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/** The cell paths of the frame on screen, in screen coordinates (filled by the frame loader). */
public class CollagePaths {
    public static List<Path> paths = new ArrayList<>();
}
