/*
 * Exposes collage.Sticker under StickerView's method names, each forwarding one call to the base
 * class. It also republishes the four corner points as public fields.
 */
package sticker;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.km.fotogrids.view.ControlPoint;
import com.km.fotogrids.view.Transformable;

/** A photo in one grid cell (see {@link collage.Sticker}) under the names the grid editor's StickerView uses. */
public class Sticker extends collage.Sticker {
    /**
     * These take the base's corner references right after the super constructor runs. Changes to
     * those point objects show through both names, but a later reassignment of the base fields is
     * not followed.
     */
    public final ControlPoint topLeftPoint = topLeft, topRightPoint = topRight,
            bottomRightPoint = bottomRight, bottomLeftPoint = bottomLeft;
    public boolean needsRefit;

    public Sticker(Bitmap bitmap, Resources res) {
        super(bitmap, res);
    }

    public void updateBounds() { applyTransform(); }
    public boolean isPointInside(float x, float y) { return containsPoint(x, y); }
    public boolean applyTransformation(Transformable.Transformation t) { return drag(t); }
    public void set3DEnabled(boolean enabled) { set3D(enabled); }
    public void recycle() { release(); }
}
