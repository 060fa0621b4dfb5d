/*
 * Stores one picture's centre, per-axis scale and rotation. It draws by translating, rotating and
 * scaling the canvas, so the bitmap turns about its own centre. load, loadInto and place each set
 * a fresh unrotated pose, setPosition takes the controller's transform, and containsPoint undoes
 * the rotation to hit-test. bounds, padding and cornerRadius together give an optional rounded
 * clip around the cell. The paint is shared with subclasses for tinting.
 */
package com.km.photogridbuilder.objects;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;

import collage.MultiTouchCore;

/**
 * One picture on a collage canvas: a bitmap drawn at a centre, scale and angle (radians), moved by
 * the multi-touch controller through {@link #setPosition}. {@link #getBounds()} is its cell.
 */
public class ImageObject {
    protected Bitmap bitmap;
    private Uri uri;
    /**
     * Scale starts at 1 on both axes; angle is in radians.
     */
    protected float centerX, centerY, scaleX = 1, scaleY = 1, angle;
    /**
     * Empty until loadInto or a subclass sets it. While it is empty, draw applies no rounded clip.
     */
    protected RectF bounds = new RectF();
    /**
     * Set by loadInto; place and setPosition leave it unchanged.
     */
    public boolean fitToFrame;
    private int cornerRadius, padding;
    private boolean enable3D, selected;
    /**
     * Protected so subclasses can set filters on it. draw resets its shadow layer every time.
     */
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ImageObject(Bitmap bitmap, Resources res) {
        this.bitmap = bitmap;
    }

    /** Centres the picture on the screen at a scale that fits it into half the screen. */
    public void load(Resources res) {
        float w = res.getDisplayMetrics().widthPixels, h = res.getDisplayMetrics().heightPixels;
        // Example: a 1080 x 1920 screen and a 2160 x 1440 bitmap give min(0.25, 0.667) = 0.25. The
        // picture is drawn 540 x 360, centred at (540, 960).
        place(res, w / 2, h / 2, Math.min(w / 2 / bitmap.getWidth(), h / 2 / bitmap.getHeight()));
    }

    /** Makes rect this picture's cell and scales the picture to cover it. */
    public void loadInto(Resources res, RectF rect) {
        // Copies rect, so later changes to the caller's rect do not move the cell.
        bounds = new RectF(rect);
        // The larger ratio makes the picture cover the cell and crops the overflow. For example, a
        // 300 x 200 cell and a 600 x 600 bitmap give max(0.5, 0.333) = 0.5, drawn 300 x 300.
        float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
        fitToFrame = true;
        place(res, rect.centerX(), rect.centerY(), scale);
    }

    public void place(Resources res, float cx, float cy, float scale) {
        centerX = cx;
        centerY = cy;
        scaleX = scaleY = scale;
        // Every placement starts unrotated.
        angle = 0;
    }

    public boolean setPosition(PhotoStickerTouch t) {
        // Rejects any transform that would draw a side under 10 px, leaving the pose unchanged and
        // returning false. For example, a 100 px wide bitmap at scaleX 0.09 would be 9 px wide.
        if (t.getScaleX() * bitmap.getWidth() < 10 || t.getScaleY() * bitmap.getHeight() < 10) return false;
        centerX = t.getXOff();
        centerY = t.getYOff();
        scaleX = t.getScaleX();
        scaleY = t.getScaleY();
        angle = t.getAngle();
        return true;
    }

    public boolean containsPoint(float x, float y) {
        // Undoes the rotation about the centre, then compares with half the scaled size on each
        // axis. Points on the edge count as inside.
        double cos = Math.cos(-angle), sin = Math.sin(-angle);
        float dx = x - centerX, dy = y - centerY;
        double lx = dx * cos - dy * sin, ly = dx * sin + dy * cos;
        return Math.abs(lx) <= bitmap.getWidth() * scaleX / 2 && Math.abs(ly) <= bitmap.getHeight() * scaleY / 2;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        // The clip is used only when there is a cell and also padding or rounding to apply.
        if ((padding > 0 || cornerRadius > 0) && !bounds.isEmpty()) {
            Path clip = new Path();
            RectF r = new RectF(bounds);
            // Example: bounds 0,0,300,200 with padding 10 clip to 10,10,290,190.
            r.inset(padding, padding);
            clip.addRoundRect(r, cornerRadius, cornerRadius, Path.Direction.CW);
            // The clip is set in screen coordinates before the translate, so it stays on the cell
            // while the picture moves.
            canvas.clipPath(clip);
        }
        // A radius of 0 removes the shadow. Otherwise the shadow is offset 4,4 in black at alpha
        // 140 of 255.
        paint.setShadowLayer(enable3D ? 8 : 0, 4, 4, Color.argb(140, 0, 0, 0));
        canvas.translate(centerX, centerY);
        canvas.rotate((float) Math.toDegrees(angle));
        canvas.scale(scaleX, scaleY);
        // Drawn at minus half the size, so the transforms above act about the picture's centre.
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
        // restore also drops the clip.
        canvas.restore();
    }

    public void select() { selected = true; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isSelected() { return selected; }
    /**
     * Returns the live rect, not a copy.
     */
    public RectF getBounds() { return bounds; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public Uri getUri() { return uri; }
    public Uri getImageUri() { return uri; }
    public void setUri(Uri uri) { this.uri = uri; }
    public float getCenterX() { return centerX; }
    public float getCenterY() { return centerY; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public float getAngle() { return angle; }
    public void set3DEnabled(boolean enabled) { enable3D = enabled; }
    public int getCornerRadius() { return cornerRadius; }
    public void setCornerRadius(int radius) { cornerRadius = radius; }
    public int getPadding() { return padding; }
    public void setPadding(int padding) { this.padding = padding; }

    /** The transform value that the collage.StickerLayer controller hands to the items. */
    public static class PhotoStickerTouch extends MultiTouchCore.Transform {
    }
}
