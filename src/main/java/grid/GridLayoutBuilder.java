/*
 * Lays out count square cells along one axis and returns them as a CollageLayout. The vertical and
 * horizontal builders only pick the cell size, the start corner and the step, and build does the
 * rest. build adds one four-point list per cell, stepping by a whole cell so neighbours touch,
 * then sets bounds around all of them. translate hands a finished layout to the inherited
 * fitToSize.
 */
package grid;

import android.content.Context;
import android.graphics.Rect;

import app.collage.CollageLayout;
import app.grid.io.CoordinateLoader;

import com.km.fotogrids.view.ControlPoint;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The film strip's layouts: one square cell per photo in a column (cell = height / 3, centred
 * across) or a row (cell = 365, or width / 3 when the row is narrower than the view, centred down),
 * with a 20 px margin at both ends of the strip. Points run TL, TR, BR, BL; bounds is the whole
 * strip. translate is CoordinateLoader's fitToSize.
 */
public class GridLayoutBuilder extends CoordinateLoader {
    private static final int MARGIN = 20;

    public CollageLayout buildVertical(Context context, float width, float height, int count) {
        // Example: height 900 and width 720 give cell 300 and left (720 - 300) / 2 = 210. The
        // cells then start at y 20, 320 and 620.
        int cell = (int) height / 3;
        return build(width, height, count, cell, ((int) width - cell) / 2, MARGIN, 0, cell);
    }

    public CollageLayout buildHorizontal(Context context, float width, float height, int count) {
        // Example with width 1080: 2 photos need 730 < 1080, so cell is 360. With 3 photos, 1095
        // is not below 1080, so cell stays 365 and the row runs wider than the view.
        int cell = count * 365 < (int) width ? (int) width / 3 : 365;
        return build(width, height, count, cell, MARGIN, ((int) height - cell) / 2, cell, 0);
    }

    public CollageLayout translate(CollageLayout layout, float width, float height, float offsetX, float offsetY) {
        return fitToSize(layout, width, height, offsetX, offsetY);
    }

    private static CollageLayout build(float width, float height, int count, int cell, int left, int top, int stepX, int stepY) {
        CollageLayout layout = new CollageLayout();
        layout.width = width;
        layout.height = height;
        layout.controlPoints = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Only one of stepX and stepY is non-zero, so cells advance along a single axis.
            int l = left + i * stepX, t = top + i * stepY;
            layout.controlPoints.add(Arrays.asList(point(l, t), point(l + cell, t), point(l + cell, t + cell), point(l, t + cell)));
        }
        // The right or bottom edge is the last cell's far side. For example, 3 vertical cells of
        // 300 from top 20 end at 920, with no end margin added. A count of 0 gives no points and
        // bounds with zero height.
        layout.bounds = new Rect(left, top, left + cell + (count - 1) * stepX, top + cell + (count - 1) * stepY);
        return layout;
    }

    private static ControlPoint point(float x, float y) {
        ControlPoint point = new ControlPoint();
        point.set(x, y);
        return point;
    }
}
