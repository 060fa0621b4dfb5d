/*
 * An ImageObject with no added behaviour, kept as a separate type for shape overlays.
 */
package com.km.photogridbuilder.objects;

import android.content.res.Resources;
import android.graphics.Bitmap;

/** A shape overlay on the collage canvas; moved and drawn like an ImageObject. */
public class ShapeSticker extends ImageObject {
    public ShapeSticker(Bitmap bitmap, Resources res) {
        super(bitmap, res);
    }
}
