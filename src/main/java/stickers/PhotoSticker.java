/*
 * Adds nothing to collage.Sticker but its own type name; the constructor only passes the bitmap
 * and resources up.
 */
package stickers;

import android.content.res.Resources;
import android.graphics.Bitmap;

import collage.Sticker;

/** A photo in one cell of a grid collage. */
public class PhotoSticker extends Sticker {
    public PhotoSticker(Bitmap bitmap, Resources res) {
        super(bitmap, res);
    }
}
