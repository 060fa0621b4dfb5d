// Stand-in for the app's interstitial-ad service, which sits on an ad network that is not
// rebuilt here: no ad is ever loaded or ready, and showing one does nothing.
package ads;

import android.app.Activity;
import android.app.Application;

public class AdManager {

    public interface AdCloseListener {
        void onAdClosed();
    }

    /** The shortest time between two interstitials; kept, as no ad is ever shown. */
    public static long adIntervalMs;

    /** No ad loads, so a waiting screen is not told that one closed: it goes on by its own timeout. */
    public static void initAds(AdCloseListener listener, Application app) {
    }

    public static void initialize(Application app) {
        initAds(null, app);
    }

    public static boolean isAdReady(Application app) {
        return false;
    }

    public static boolean shouldShowAd(Application app) {
        return isAdReady(app);
    }

    public static boolean isEnabled(Application app) {
        return isAdReady(app);
    }

    public static void showAd(Activity activity) {
    }

    public static void show(Activity activity) {
        showAd(activity);
    }
}
