/*
 * Turns the frame file named by FrameSetter.frameId into closed Android paths and appends them to
 * CollagePaths.paths. Each non-blank line becomes one polygon, and toScreen maps its points from
 * frame space to screen pixels. FrameSetter.setFrame must run before loadPaths. Because loadPaths
 * only appends, calling it twice leaves every cell in the list twice.
 */
package frame;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.Scanner;

import collage.GridTemplates;

/**
 * Reads the frame chosen with FrameSetter into CollagePaths.paths, in screen coordinates. A frame
 * file (R.raw.grid_N_photo_k) holds one cell a line, in the order of the frame's thumbGridRects
 * row: its polygon as "x,y x,y ..." in GridTemplates' 480 x 480 space.
 */
public class FrameAssets {
    private final Context context;

    public FrameAssets(Context context) {
        this.context = context;
    }

    public void loadPaths(int screenWidth, int screenHeight) {
        // frameId is read at call time, so this loads whichever frame was set last.
        Scanner lines = new Scanner(context.getResources().openRawResource(FrameSetter.frameId));
        while (lines.hasNextLine()) {
            String line = lines.nextLine().trim();
            // Skips blank lines, such as a trailing newline, so they add no empty path.
            if (line.isEmpty()) continue;
            Path path = new Path();
            String[] points = line.split("\\s+");
            for (int i = 0; i < points.length; i++) {
                String[] xy = points[i].split(",");
                PointF p = toScreen(screenWidth, screenHeight, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                // The first point starts the polygon and each later one adds an edge; close then
                // joins the last point back to the first.
                if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
            }
            path.close();
            CollagePaths.paths.add(path);
        }
        lines.close();
    }

    /** A point of the 480 x 480 frame space on the screen, where the square is fitted and centred. */
    public static PointF toScreen(int screenWidth, int screenHeight, float x, float y) {
        // One scale from the shorter screen side serves both axes, keeping cells square. Example
        // with a 480-wide canvas on 1080 x 1920: scale 2.25, x offset 0, and y offset (1920 -
        // 1080) / 2 = 420 if canvasHeight is also 480.
        float scale = (float) Math.min(screenWidth, screenHeight) / GridTemplates.canvasWidth;
        return new PointF((screenWidth - GridTemplates.canvasWidth * scale) / 2 + x * scale,
                (screenHeight - GridTemplates.canvasHeight * scale) / 2 + y * scale);
    }
}
