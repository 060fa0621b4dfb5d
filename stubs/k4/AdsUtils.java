// Stand-in for the Google Mobile Ads utilities: the main-thread handler and the SDK version label.
package k4;

import android.os.Handler;
import android.os.Looper;

public class AdsUtils {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static String getSdkVersion() {
        // A fixed label here; the SDK returns the version string of its own build.
        return "lite-sdk-stand-in";
    }
}
