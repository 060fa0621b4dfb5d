/*
 * An ImageObject whose shared paint can take a colour filter, so later draws recolour the bitmap.
 */
package com.km.photogridbuilder.objects;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/** A recolourable overlay on the collage canvas: setColors tints it with the first colour. */
public class EffectSticker extends ImageObject {
    public EffectSticker(Bitmap bitmap, Resources res) {
        super(bitmap, res);
    }

    public void setColors(Resources res, int[] colors) {
        // SRC_ATOP paints the colour only where the bitmap has pixels and keeps their alpha. An
        // empty array clears the tint, and colours after the first are ignored.
        paint.setColorFilter(colors.length > 0 ? new PorterDuffColorFilter(colors[0], PorterDuff.Mode.SRC_ATOP) : null);
    }
}
