// Stand-in for AndroidX Core's ContextCompat: the calls the app makes, handed on to the platform.
package androidx.core.content;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Calls API 23 methods directly, without ContextCompat's older-platform fallbacks.
 */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }
}
