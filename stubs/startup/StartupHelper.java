// Stand-in for the start-up interstitial helper (an ad service): it hands on to the ads.AdManager
// stand-in, so no ad is ever shown.
package startup;

import android.app.Activity;
import android.app.Application;

import ads.AdManager;

public class StartupHelper {
    public static boolean isEnabled(Application app) {
        return AdManager.isEnabled(app);
    }

    public static void start(Activity activity) {
        AdManager.showAd(activity);
    }
}
