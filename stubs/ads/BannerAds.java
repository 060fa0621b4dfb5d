// Stand-in for the app's banner-ad service: no ad network here, so the container stays empty.
package ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerAds {

    public static void loadBanner(Activity activity, FrameLayout container, int kind) {
    }
}
