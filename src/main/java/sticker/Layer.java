/*
 * Adds two renamed setters to collage.Layer: setPosition forwards to setIndex and setThumbnail to
 * setIcon, with no state of its own.
 */
package sticker;

import android.graphics.Bitmap;

/** A layer-list entry (see {@link collage.Layer}) under the names the grid editor's StickerView uses. */
public class Layer extends collage.Layer {
    public void setPosition(int position) { setIndex(position); }
    public void setThumbnail(Bitmap thumbnail) { setIcon(thumbnail); }
}
