// Stand-in for AndroidX Core's ColorUtils: the three colour calls ThemeColors makes.
package androidx.core.graphics;

import android.graphics.Color;

public final class ColorUtils {

    public static int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /** Relative luminance (0 black to 1 white) of the colour's linear sRGB components. */
    public static double calculateLuminance(int color) {
        return 0.2126 * linear(Color.red(color)) + 0.7152 * linear(Color.green(color)) + 0.0722 * linear(Color.blue(color));
    }

    private static double linear(int component) {
        double c = component / 255.0;
        return c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    /** The foreground drawn over the background (source-over). */
    public static int compositeColors(int foreground, int background) {
        int fa = Color.alpha(foreground);
        int ba = Color.alpha(background);
        int a = 255 - (255 - fa) * (255 - ba) / 255;
        return Color.argb(a, over(Color.red(foreground), fa, Color.red(background), ba, a),
                over(Color.green(foreground), fa, Color.green(background), ba, a),
                over(Color.blue(foreground), fa, Color.blue(background), ba, a));
    }

    private static int over(int fc, int fa, int bc, int ba, int a) {
        return a == 0 ? 0 : (255 * fc * fa + bc * ba * (255 - fa)) / (a * 255);
    }
}
