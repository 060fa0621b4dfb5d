/*
 * Holds one layer entry's list position and icon bitmap, written through two setters.
 */
package collage;

import android.graphics.Bitmap;

/** An entry of a canvas's layer list: its position and a small icon. */
public class Layer {
    private int index;
    private Bitmap icon;

    public void setIndex(int index) { this.index = index; }
    public void setIcon(Bitmap icon) { this.icon = icon; }
}
