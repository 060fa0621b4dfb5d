/*
 * Renames StickerLayer's methods for the grid view. Each one calls the base method directly and
 * returns its result unchanged.
 */
package com.km.fotogrids.view;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.km.photogridbuilder.facebookcover.view.StickerLayer;

/** A bitmap laid over the grid (a sticker) under the names the grid editor's StickerView uses. */
public class Transformable extends StickerLayer {
    public Transformable(Bitmap bitmap, Resources res) {
        super(bitmap, res);
    }

    /**
     * applyTransformation is drag and containsPoint is hitTest, so their behaviour is
     * StickerLayer's.
     */
    public boolean applyTransformation(Transformation t) { return drag(t); }
    public boolean containsPoint(float x, float y) { return hitTest(x, y); }

    /** The controller's transform value under the name this view uses. */
    public static class Transformation extends StickerLayer.Transformer {
        /**
         * The nine arguments go in the same order to Transformer.apply.
         */
        public void setTransform(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY,
                float scaleX, float scaleY, boolean updateAngle, float angle) {
            apply(xOff, yOff, updateScale, scale, updateScaleXY, scaleX, scaleY, updateAngle, angle);
        }
    }
}
