/*
 * A tappable icon at a point. contains tests a hit against the icon's box centred there, and draw
 * paints the icon centred there. path ties the button to its cell. With a null icon, the button is
 * neither drawn nor hit.
 */
package com.km.photogridbuilder.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;

/** An "add photo" icon centred on a cell point; position counts from 1. */
public class AddButton {
    public int position;
    public int total;
    /**
     * Neither contains nor draw reads this flag; callers check it.
     */
    public boolean hidden;
    public float x;
    public float y;
    private final Bitmap icon;
    private Path path;

    public AddButton(Bitmap icon, float x, float y) {
        this.icon = icon;
        this.x = x;
        this.y = y;
    }

    public void setPath(Path path) { this.path = path; }
    public Path getPath() { return path; }

    public boolean contains(float rawX, float rawY) {
        // Edges count as a hit. For example, a 64 px icon at x=100 covers 68..132.
        return icon != null && Math.abs(rawX - x) <= icon.getWidth() / 2f && Math.abs(rawY - y) <= icon.getHeight() / 2f;
    }

    public void draw(Canvas canvas) {
        if (icon != null) canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
    }
}
