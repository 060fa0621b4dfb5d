/*
 * A StickerLayer with no added behaviour, kept as its own type for text pictures.
 */
package com.km.photogridbuilder.path;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.km.photogridbuilder.facebookcover.view.StickerLayer;

/** A text picture laid over a canvas; it moves, scales and rotates like any other layer. */
public class TextLayer extends StickerLayer {
    public TextLayer(Bitmap bitmap, Resources res) {
        super(bitmap, res);
    }
}
