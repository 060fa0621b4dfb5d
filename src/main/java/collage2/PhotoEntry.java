package collage2;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Holds a thumbnail and an index, both set only after construction. The thumbnail is not
 * serialized.
 */
public class PhotoEntry implements Serializable {
    private transient Bitmap thumbnail;
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
