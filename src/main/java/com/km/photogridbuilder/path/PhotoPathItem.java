/*
 * Extends ImageObject with an optional clip path and a set of flags. When a path is set, draw
 * clips the picture to it and strokes the border after restoring the canvas. containsPoint then
 * tests the path's filled area instead of the picture's rotated box. The flags mark the item's
 * kind and whether it sits in a cell; FreeGridsView reads the in-cell flag for ordering, swapping
 * and borders.
 */
package com.km.photogridbuilder.path;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;

import com.km.photogridbuilder.objects.ImageObject;

/**
 * A photo, sticker or text picture on a grid canvas. A photo in a cell is clipped to the cell's
 * path and is hit only inside it.
 */
public class PhotoPathItem extends ImageObject {
    private Path path;
    /**
     * All flags start false. setInPath and isPathPhoto are aliases for the inCell flag.
     */
    private boolean freeForm, inCell, sticker, text, edited;
    /** The cell border drawn over the photo, or null for none. */
    private Paint border;

    public PhotoPathItem(Bitmap bitmap, Resources res) {
        super(bitmap, res);
    }

    /** Re-fits a new bitmap into the item's cell. */
    public void reload(Resources res) {
        // Does nothing until a cell has been set, so an item without a cell keeps its pose.
        if (!bounds.isEmpty()) loadInto(res, bounds);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Without a path, the rotated-box test is used.
        if (path == null) return super.containsPoint(x, y);
        // The bounds and region are rebuilt on every call.
        RectF r = new RectF();
        path.computeBounds(r, true);
        Region region = new Region();
        region.setPath(path, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));
        // The point is cast to ints before the test.
        return region.contains((int) x, (int) y);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // This clip sits outside ImageObject's own rounded clip, so both limit the picture.
        if (path != null) canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();
        // Drawn after restore, so the path clip does not cut off the outer half of the border
        // stroke.
        if (path != null && border != null) canvas.drawPath(path, border);
    }

    /**
     * Stores a copy of the rect.
     */
    public void setBounds(RectF bounds) { this.bounds = new RectF(bounds); }
    public void setScaleX(float scale) { scaleX = scale; }
    public void setScaleY(float scale) { scaleY = scale; }
    public void setPath(Path path) { this.path = path; }
    public void setBorder(Paint border) { this.border = border; }
    public Path getPath() { return path; }
    public void setFreeForm(boolean freeForm) { this.freeForm = freeForm; }
    public void setInCell(boolean inCell) { this.inCell = inCell; }
    public void setInPath(boolean inPath) { setInCell(inPath); }
    public boolean isInCell() { return inCell; }
    public boolean isPathPhoto() { return isInCell(); }
    public void setSticker(boolean sticker) { this.sticker = sticker; }
    public boolean isSticker() { return sticker; }
    public void setText(boolean text) { this.text = text; }
    public boolean isText() { return text; }
    public void setEdited(boolean edited) { this.edited = edited; }
    public void setImageUri(Uri uri) { setUri(uri); }
}
