// Stand-in for the app's ad helper: the interstitial calls of AdManager under other names.
package ads;

import android.app.Activity;
import android.app.Application;

public class Utils {

    public static boolean isNeedToShow(Application app) {
        return AdManager.isAdReady(app);
    }

    public static void showInterstitialAd(Activity activity) {
        AdManager.showAd(activity);
    }
}
