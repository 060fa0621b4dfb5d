// Stand-in for the Google Mobile Ads utilities: the main-thread handler and the SDK version label.
package k4;

import android.os.Handler;
import android.os.Looper;

public class r6_2 {
    public static final Handler b = new Handler(Looper.getMainLooper());

    public static String e() {
        return "lite-sdk-stand-in";
    }
}
