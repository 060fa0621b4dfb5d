/*
 * Keeps a grid cell and the photo inside it together. The layout gives the cell, handle moves
 * rebuild it through applyTransform, and the multi-touch controller's drag moves, scales and turns
 * the photo within it. setCell keeps the four ControlPoints and bounds in step, and draw clips the
 * photo to the padded, rounded cell before drawing outlines and handles.
 */
package collage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;

import com.km.fotogrids.view.ControlPoint;
import com.km.photogridbuilder.facebookcover.view.StickerLayer;

import java.util.List;

/**
 * A photo in one cell of a grid collage. The cell (bounds) comes from four layout points in the
 * order top-left, top-right, bottom-right, bottom-left; the visible ones are handles that resize
 * the cell. The photo is drawn clipped to the cell less its padding, with rounded corners, and one
 * finger pans it, two fingers zoom and rotate it inside the cell. Width and height are the drawn
 * (scaled) photo sizes.
 */
public class Sticker {
    /**
     * Handles are public and may be moved from outside; applyTransform then rebuilds a rectangular
     * cell from them.
     */
    public final ControlPoint topLeft = new ControlPoint(), topRight = new ControlPoint(),
            bottomRight = new ControlPoint(), bottomLeft = new ControlPoint();
    public final RectF bounds = new RectF();
    public boolean resized;
    private Bitmap bitmap;
    private Uri uri;
    /**
     * Photo centre in canvas coordinates, its factor over the bitmap size, and its angle in
     * radians; cornerAngle is passed as both corner radii of every rounded rect.
     */
    private float centerX, centerY, scale = 1, angle, cornerAngle;
    private int padding;
    private boolean selected, threeD;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Sticker(Bitmap bitmap, Resources res) {
        this.bitmap = bitmap;
        linePaint.setStyle(Paint.Style.STROKE);
        // A translucent black for the offset shadow of the 3D look.
        shadowPaint.setColor(0x88000000);
    }

    /** Takes the cell from the layout points and centres the photo in it. */
    public void fitToPoints(Resources res, List<ControlPoint> points, int maxWidth, int maxHeight) {
        // Only visibility and axis lock are copied per corner; positions come from setCell below.
        ControlPoint[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            corners[i].visible = points.get(i).visible;
            corners[i].axisLock = points.get(i).axisLock;
        }
        // Each edge comes from one point: left from the first point's x, top from the second's y,
        // right from the third's x, bottom from the fourth's y; their other coordinates are
        // ignored.
        setCell(points.get(0).x, points.get(1).y, points.get(2).x, points.get(3).y);
        // The photo is recentred on the new cell and keeps its scale and angle.
        centerX = bounds.centerX();
        centerY = bounds.centerY();
    }

    /** Rebuilds the cell after one handle moved: each edge follows the corner that left it. */
    public void applyTransform() {
        // Each edge takes the corner on it that no longer matches bounds, else its neighbour; e.g.
        // with left 40 and topLeft moved to x 50, left becomes 50 and bottomLeft follows. If both
        // corners of one edge moved, the first listed wins.
        setCell(topLeft.x != bounds.left ? topLeft.x : bottomLeft.x,
                topLeft.y != bounds.top ? topLeft.y : topRight.y,
                topRight.x != bounds.right ? topRight.x : bottomRight.x,
                bottomLeft.y != bounds.bottom ? bottomLeft.y : bottomRight.y);
    }

    private void setCell(float left, float top, float right, float bottom) {
        // After every call the four corners sit exactly on bounds, which applyTransform's
        // comparisons rely on.
        bounds.set(left, top, right, bottom);
        topLeft.set(left, top);
        topRight.set(right, top);
        bottomRight.set(right, bottom);
        bottomLeft.set(left, bottom);
    }

    /** Places the photo centred at x,y at the given scale of its bitmap. */
    public void scaleAt(Resources res, float x, float y, float scale) {
        centerX = x;
        centerY = y;
        this.scale = scale;
    }

    /** The transform's scale is the mean of the new drawn width and height. */
    public boolean drag(StickerLayer.Transformer t) {
        centerX = t.getXOff();
        centerY = t.getYOff();
        // E.g. a 400 x 200 bitmap with transform scale 450 gives 2 x 450 / 600 = 1.5.
        if (t.isUpdateScale()) scale = 2 * t.getScale() / (bitmap.getWidth() + bitmap.getHeight());
        if (t.isUpdateAngle()) angle = t.getAngle();
        // The sticker never rejects a transform.
        return true;
    }

    public void draw(Canvas canvas) {
        // A copy is inset so that bounds keeps the full cell.
        RectF cell = new RectF(bounds);
        cell.inset(padding, padding);
        if (threeD) {
            RectF shadow = new RectF(cell);
            // The shadow is drawn first, 6 px down and right, so the photo covers all of it except
            // the offset strip.
            shadow.offset(6, 6);
            canvas.drawRoundRect(shadow, cornerAngle, cornerAngle, shadowPaint);
        }
        // restore undoes the clip and the photo transforms, so outlines and handles drawn after it
        // are unclipped and unrotated.
        canvas.save();
        Path clip = new Path();
        clip.addRoundRect(cell, cornerAngle, cornerAngle, Path.Direction.CW);
        canvas.clipPath(clip);
        if (bitmap != null) {
            // Translate, rotate, then scale, with the bitmap centred on the origin, so the photo
            // turns and zooms about its own centre.
            canvas.translate(centerX, centerY);
            canvas.rotate((float) Math.toDegrees(angle));
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
        }
        canvas.restore();
        if (threeD) {
            linePaint.setColor(0x99FFFFFF);
            linePaint.setStrokeWidth(3);
            canvas.drawRoundRect(cell, cornerAngle, cornerAngle, linePaint);
        }
        // The selection outline and handles are drawn last so nothing covers them.
        if (selected) {
            linePaint.setColor(Color.YELLOW);
            linePaint.setStrokeWidth(4);
            canvas.drawRoundRect(cell, cornerAngle, cornerAngle, linePaint);
            topLeft.draw(canvas);
            topRight.draw(canvas);
            bottomRight.draw(canvas);
            bottomLeft.draw(canvas);
        }
    }

    public boolean containsPoint(float x, float y) { return bounds.contains(x, y); }
    public RectF getFrame() { return bounds; }
    public RectF getBounds() { return bounds; }
    public boolean isBackground() { return false; }
    /** Drops the photo; the sticker draws only its cell afterwards. */
    public void release() { bitmap = null; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public Uri getUri() { return uri; }
    public void setUri(Uri uri) { this.uri = uri; }
    public float getCenterX() { return centerX; }
    public float getCenterY() { return centerY; }
    public float getWidth() { return bitmap.getWidth() * scale; }
    public float getHeight() { return bitmap.getHeight() * scale; }
    public float getAngle() { return angle; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public void set3D(boolean threeD) { this.threeD = threeD; }
    public int getPadding() { return padding; }
    public void setPadding(int padding) { this.padding = padding; }
    public float getCornerAngle() { return cornerAngle; }
    public void setCornerAngle(float cornerAngle) { this.cornerAngle = cornerAngle; }
}
