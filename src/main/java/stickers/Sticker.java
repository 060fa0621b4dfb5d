/*
 * Renames PhotoSticker's calls for the auto-collage service. getX, getY and getRotation report the
 * sticker's centre and angle.
 */
package stickers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import com.km.fotogrids.view.ControlPoint;

import java.util.List;

/** The photo in one cell of an auto collage: PhotoSticker under the names the auto-collage service calls. */
public class Sticker extends PhotoSticker {
    public Sticker(Bitmap bitmap, Resources res) {
        super(bitmap, res);
    }

    public void fitTo(Resources res, List<ControlPoint> points, float maxWidth, float maxHeight) {
        // The casts drop fractions, so a maxWidth of 719.9 fits to 719.
        fitToPoints(res, points, (int) maxWidth, (int) maxHeight);
    }

    public void setImageUri(Uri uri) {
        setUri(uri);
    }

    public float getX() {
        return getCenterX();
    }

    public float getY() {
        return getCenterY();
    }

    public float getRotation() {
        return getAngle();
    }
}
