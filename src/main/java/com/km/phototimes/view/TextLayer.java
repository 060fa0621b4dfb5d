/*
 * Gives text images their own type; it adds nothing to FrameView and is built the same way.
 */
package com.km.phototimes.view;

import android.content.res.Resources;
import android.graphics.Bitmap;

/** A text image on the film strip: a FrameView that FilmStripView tells apart by its type. */
public class TextLayer extends FrameView {
    public TextLayer(Bitmap bitmap, Resources res) {
        super(bitmap, res);
    }
}
