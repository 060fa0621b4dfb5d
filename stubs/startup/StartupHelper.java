// Stand-in for the interstitial shown when the picker screen opens: the app's ad service under
// another name, handed on to the ads.AdManager stand-in (no ad is ever ready).
package startup;

import android.app.Activity;
import android.app.Application;

import ads.AdManager;

public class StartupHelper {

    public static boolean isEnabled(Application app) {
        return AdManager.isEnabled(app);
    }

    public static void start(Activity activity) {
        AdManager.show(activity);
    }
}
