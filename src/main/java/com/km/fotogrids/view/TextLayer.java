/*
 * A separate type over Transformable, with the same constructor and no behaviour of its own.
 */
package com.km.fotogrids.view;

import android.content.res.Resources;
import android.graphics.Bitmap;

/** A text picture laid over the grid; it moves, scales and rotates like any other overlay. */
public class TextLayer extends Transformable {
    public TextLayer(Bitmap bitmap, Resources res) {
        super(bitmap, res);
    }
}
