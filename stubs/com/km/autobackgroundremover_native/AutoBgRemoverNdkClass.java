// Stand-in for the app's native library: the same crop search written in Java.
package com.km.autobackgroundremover_native;

public class AutoBgRemoverNdkClass {

    /**
     * The bounds of the pixels whose alpha is not 0, as {left, right, top, bottom} with right and
     * bottom exclusive; all zeros when every pixel is transparent.
     */
    public static int[] CropTransparentArea(int[] argb, int width, int height) {
        int left = width, right = 0, top = height, bottom = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((argb[y * width + x] >>> 24) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x + 1);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y + 1);
                }
            }
        }
        return right == 0 ? new int[4] : new int[] {left, right, top, bottom};
    }
}
