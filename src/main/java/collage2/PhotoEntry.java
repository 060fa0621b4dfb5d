package collage2;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Holds a thumbnail and an index, both set only after construction.
 */
public class PhotoEntry implements Serializable {
    private Bitmap thumbnail;
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
