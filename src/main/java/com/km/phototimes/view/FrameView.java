/*
 * Keeps one bitmap's centre, per-axis scale and rotation in radians. load sets an unrotated pose
 * from a top-left corner, setPosition copies the controller's transform, and contains undoes the
 * rotation to hit-test. draw applies translate, rotate and scale in that order, so the bitmap
 * turns about its centre. release recycles the bitmap, after which drawing the item throws.
 */
package com.km.phototimes.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import collage.MultiTouchCore;

/**
 * One movable, scalable bitmap item on FilmStripView's canvas (not an android View): a bitmap drawn
 * at a centre, scale and angle (radians), moved by {@link GestureTouchHandler} through
 * {@link #setPosition}. CropFrame is the film-strip cell that clips it.
 */
public class FrameView {
    protected Bitmap bitmap;
    /**
     * Scale starts at 1 on both axes; angle is in radians.
     */
    protected float centerX, centerY, scaleX = 1, scaleY = 1, angle;
    /**
     * Anti-aliasing and bitmap filtering smooth the edges and the scaled pixels.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public FrameView(Bitmap bitmap, Resources res) {
        this.bitmap = bitmap;
    }

    /** Places the bitmap unrotated at scale, its top-left corner at (left, top). */
    public void load(Resources res, float left, float top, float scale) {
        scaleX = scaleY = scale;
        // Example: a 200 x 100 bitmap at (10, 20) with scale 2 is centred at (210, 120).
        centerX = left + bitmap.getWidth() * scale / 2;
        centerY = top + bitmap.getHeight() * scale / 2;
        angle = 0;
    }

    public boolean setPosition(TouchInfo t) {
        // Takes every value from the transform, with no size limit.
        centerX = t.getXOff();
        centerY = t.getYOff();
        scaleX = t.getScaleX();
        scaleY = t.getScaleY();
        angle = t.getAngle();
        return true;
    }

    public boolean contains(float x, float y) {
        // Rotates the point by -angle into the bitmap's own frame, then compares with half the
        // scaled size. Points on the edge count as inside.
        double cos = Math.cos(-angle), sin = Math.sin(-angle);
        float dx = x - centerX, dy = y - centerY;
        double lx = dx * cos - dy * sin, ly = dx * sin + dy * cos;
        return Math.abs(lx) <= bitmap.getWidth() * scaleX / 2 && Math.abs(ly) <= bitmap.getHeight() * scaleY / 2;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(centerX, centerY);
        // Canvas.rotate takes degrees, while angle is stored in radians.
        canvas.rotate((float) Math.toDegrees(angle));
        canvas.scale(scaleX, scaleY);
        // Offset by half the size, so scale and rotation act about the centre.
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
        canvas.restore();
    }

    public void release() {
        bitmap.recycle();
    }

    /**
     * Items of this class are never fixed.
     */
    public boolean isFixed() { return false; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    /**
     * Unscaled bitmap sizes, unlike the scaled sizes that contains uses.
     */
    public float getImageWidth() { return bitmap.getWidth(); }
    public float getImageHeight() { return bitmap.getHeight(); }
    public float getCenterX() { return centerX; }
    public float getCenterY() { return centerY; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public float getAngle() { return angle; }

    /** The transform value that GestureTouchHandler hands to the items. */
    public static class TouchInfo extends MultiTouchCore.Transform {
    }
}
