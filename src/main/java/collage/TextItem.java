/*
 * Places a sticker or text bitmap at its natural size, positioned by its top-left corner.
 */
package collage;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.km.photogridbuilder.objects.ImageObject;

/**
 * A sticker or text-art bitmap on the free collage canvas (its top layer).
 */
public class TextItem extends ImageObject {
    public TextItem(Bitmap bitmap, Resources res) {
        super(bitmap, res);
    }

    /** Places the bitmap at its natural size with its top-left corner at pos = {left, top}. */
    public void placeAtTopLeft(Resources res, int[] pos) {
        // place takes a centre, so half the size is added: pos {10, 20} with a 100 x 40 bitmap
        // centres it at 60, 40.
        place(res, pos[0] + bitmap.getWidth() / 2f, pos[1] + bitmap.getHeight() / 2f, 1);
    }
}
