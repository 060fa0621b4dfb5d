/*
 * A StickerLayer with no added behaviour, kept as its own type for cover-editor stickers.
 */
package com.km.photogridbuilder.facebookcover.view;

import android.content.res.Resources;
import android.graphics.Bitmap;

/** A picked sticker or a text picture placed over the cover. */
public class BitmapSticker extends StickerLayer {
    public BitmapSticker(Bitmap bitmap, Resources res) {
        super(bitmap, res);
    }
}
