/*
 * Maps a piece count to one of three static arrays of ten drawable identifiers, built once at
 * class load.
 */
package app.collage;

import com.km.photogridbuilder.R;

public class LayoutResources {

    /**
     * Index i holds layout_3_(i+1), e.g. index 9 is layout_3_10; the other two arrays follow the
     * same pattern.
     */
    public static final int[] layouts3 = new int[]{
            R.drawable.layout_3_1, R.drawable.layout_3_2,
            R.drawable.layout_3_3, R.drawable.layout_3_4,
            R.drawable.layout_3_5, R.drawable.layout_3_6,
            R.drawable.layout_3_7, R.drawable.layout_3_8,
            R.drawable.layout_3_9, R.drawable.layout_3_10
    };

    public static final int[] layouts4 = new int[]{
            R.drawable.layout_4_1, R.drawable.layout_4_2,
            R.drawable.layout_4_3, R.drawable.layout_4_4,
            R.drawable.layout_4_5, R.drawable.layout_4_6,
            R.drawable.layout_4_7, R.drawable.layout_4_8,
            R.drawable.layout_4_9, R.drawable.layout_4_10
    };

    public static final int[] layouts5 = new int[]{
            R.drawable.layout_5_1, R.drawable.layout_5_2,
            R.drawable.layout_5_3, R.drawable.layout_5_4,
            R.drawable.layout_5_5, R.drawable.layout_5_6,
            R.drawable.layout_5_7, R.drawable.layout_5_8,
            R.drawable.layout_5_9, R.drawable.layout_5_10
    };

    /**
     * Returns the stored array object itself on every call, so writes to it are seen by later
     * callers; counts other than 3, 4 or 5 give null.
     */
    public static int[] getLayoutIds(int pieceCount) {

        switch (pieceCount) {
            case 3:
                return layouts3;
            case 4:
                return layouts4;
            case 5:
                return layouts5;
        }

        return null;
    }
}
