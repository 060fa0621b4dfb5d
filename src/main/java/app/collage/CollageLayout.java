/*
 * Mutable holder for a piece count, size, bounds and nested lists of control points.
 */
package app.collage;

import android.graphics.Rect;

import com.km.fotogrids.view.ControlPoint;

import java.util.List;

public class CollageLayout {
    public int pieceCount;
    public float width, height;
    public Rect bounds;
    public List<List<ControlPoint>> controlPoints;
}
