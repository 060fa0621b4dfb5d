/*
 * Draws a photo through the inherited ImageObject drawing and then, unless turned off, a white
 * outline around the bitmap's transformed bounds, using the same centre, angle and scales.
 */
package collage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;

import com.km.photogridbuilder.objects.ImageObject;

/**
 * A photo on the free collage canvas (its bottom layer), optionally framed by a border.
 */
public class StickerItem extends ImageObject {
    private boolean showBorder = true;

    public StickerItem(Bitmap bitmap, Resources res) {
        super(bitmap, res);
    }

    public void setSourceUri(Uri uri) { setUri(uri); }
    public void setShowBorder(boolean showBorder) { this.showBorder = showBorder; }
    public void load(Resources res, RectF rect) { loadInto(res, rect); }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The outline repeats the object's transform so that it sits exactly on the photo's edges.
        if (showBorder) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(Color.WHITE);
            // Dividing by scaleX keeps the line about 6 px wide after scaling, e.g. scaleX 2 gives
            // 3; the 0.01 floor avoids division by zero. Top and bottom edges follow scaleY
            // instead, so their width differs when the scales do.
            border.setStrokeWidth(6 / Math.max(scaleX, 0.01f));
            canvas.save();
            canvas.translate(centerX, centerY);
            canvas.rotate((float) Math.toDegrees(angle));
            canvas.scale(scaleX, scaleY);
            canvas.drawRect(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, border);
            canvas.restore();
        }
    }

    /** An item's centre, scales and angle as the multi-touch controller reads and applies them. */
    public static class TransformListener extends ImageObject.PhotoStickerTouch {
    }
}
