/*
 * Holds a bitmap's centre, its uniform scale and its angle in radians. drag takes these values
 * from the touch controller's transform. hitTest undoes the rotation to test a point against the
 * scaled bitmap. draw applies translate, rotate and scale in that order, so the bitmap turns about
 * its own centre.
 */
package com.km.photogridbuilder.facebookcover.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import collage.MultiTouchCore;

/**
 * A bitmap laid over the canvas (a sticker or a text picture) that one finger moves and two
 * fingers scale and rotate. Its width and height are the drawn (scaled) sizes.
 */
public class StickerLayer {
    protected Bitmap bitmap;
    /**
     * scale starts at 1, so a new layer draws at bitmap size, centred at the origin, until scaleAt
     * or drag places it.
     */
    private float centerX, centerY, scale = 1, angle;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public StickerLayer(Bitmap bitmap, Resources res) {
        this.bitmap = bitmap;
    }

    /** Places the layer centred at x,y, drawn at scale times its bitmap size. */
    public void scaleAt(Resources res, float x, float y, float scale) {
        centerX = x;
        centerY = y;
        this.scale = scale;
    }

    /** The transform's scale is the mean of the new drawn width and height. */
    public boolean drag(Transformer t) {
        // Position always follows the transform; scale and angle change only when their update
        // flags are set.
        centerX = t.getXOff();
        centerY = t.getYOff();
        // Example: a 200 x 100 bitmap with transform scale 300 gives 2*300/300 = 2. It is then
        // drawn 400 x 200.
        if (t.isUpdateScale()) scale = 2 * t.getScale() / (bitmap.getWidth() + bitmap.getHeight());
        if (t.isUpdateAngle()) angle = t.getAngle();
        return true;
    }

    public boolean hitTest(float x, float y) {
        // Rotates the point by -angle about the centre into the layer's unrotated frame. For
        // example, with angle π/2, a point 10 px right of the centre maps to lx≈0, ly=-10.
        double cos = Math.cos(-angle), sin = Math.sin(-angle);
        float dx = x - centerX, dy = y - centerY;
        double lx = dx * cos - dy * sin, ly = dx * sin + dy * cos;
        // Points on the edge count as inside.
        return Math.abs(lx) <= getWidth() / 2 && Math.abs(ly) <= getHeight() / 2;
    }

    public void draw(Canvas canvas) {
        // save and restore keep this layer's transform from affecting later drawing.
        canvas.save();
        canvas.translate(centerX, centerY);
        // Canvas.rotate takes degrees, while angle is stored in radians.
        canvas.rotate((float) Math.toDegrees(angle));
        canvas.scale(scale, scale);
        // Drawing at minus half the size puts the bitmap's centre on the translated origin, so
        // scale and rotation act about that centre.
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
        canvas.restore();
    }

    public boolean isBackground() { return false; }
    public float getCenterX() { return centerX; }
    public float getCenterY() { return centerY; }
    public float getWidth() { return bitmap.getWidth() * scale; }
    public float getHeight() { return bitmap.getHeight() * scale; }
    public float getAngle() { return angle; }

    /** The controller's transform value under the name this view uses. */
    public static class Transformer extends MultiTouchCore.Transform {
        /**
         * Forwards to the core's set with the arguments in the same order.
         */
        public void apply(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY,
                float scaleX, float scaleY, boolean updateAngle, float angle) {
            set(xOff, yOff, updateScale, scale, updateScaleXY, scaleX, scaleY, updateAngle, angle);
        }
    }
}
