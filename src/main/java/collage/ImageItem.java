/*
 * Loads a clip-art bitmap from path, repaints every visible pixel in one colour, and exposes the
 * item's placement as a transform that the collage canvas's multi-touch controller can read and
 * write. The tint is made once, in the constructor, and replaces the inherited bitmap.
 */
package collage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

import com.km.photogridbuilder.objects.ImageObject;

/**
 * A clip-art item on the free collage canvas, drawn from the image at path tinted with color.
 */
public class ImageItem extends ImageObject {
    private final String originalPath, path;
    private final int size, color;
    private boolean flipEnabled, locked;

    public ImageItem(String originalPath, String path, int size, int color, String colorHex, Resources res, Context context) {
        super(BitmapFactory.decodeFile(path), res);
        this.originalPath = originalPath;
        this.path = path;
        this.size = size;
        this.color = color;
        // When the file cannot be decoded, the bitmap stays null and no tint is made.
        if (bitmap != null) {
            Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint tint = new Paint();
            // SRC_IN keeps each source pixel's alpha and replaces its colour, so the shape keeps
            // its outline and transparency but is painted entirely in color.
            tint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            new Canvas(tinted).drawBitmap(bitmap, 0, 0, tint);
            bitmap = tinted;
        }
    }

    public int getColor() { return color; }
    public String getPath() { return path; }
    public String getOriginalPath() { return originalPath; }
    public float getSize() { return size; }
    public void setFlipEnabled(boolean flipEnabled) { this.flipEnabled = flipEnabled; }
    public void setLocked(boolean locked) { this.locked = locked; }
    public void load(Resources res, RectF rect) { loadInto(res, rect); }

    public StickerItem.TransformListener getTransformListener() {
        StickerItem.TransformListener t = new StickerItem.TransformListener();
        // The uniform scale is the mean of both axes, e.g. scaleX 2 and scaleY 1 give 1.5; uniform
        // scaling and rotation are allowed, per-axis scaling is not.
        t.set(centerX, centerY, true, (scaleX + scaleY) / 2, false, scaleX, scaleY, true, angle);
        return t;
    }

    public void setTransformListener(StickerItem.TransformListener t) {
        setPosition(t);
    }
}
