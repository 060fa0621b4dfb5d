/*
 * Mutable bean pairing a graphics Path with two RectF rectangles; every field starts null until
 * its setter runs, and each setter stores the reference it is given.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.RectF;

public class PathShape {

    private Path path;
    private RectF bounds;
    private RectF innerBounds;

    public RectF getBounds() {
        return bounds;
    }

    public Path getPath() {
        return path;
    }

    /**
     * Stores the caller's RectF itself, so later changes to that object show through getBounds.
     */
    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setInnerBounds(RectF innerBounds) {
        this.innerBounds = innerBounds;
    }


}
