/*
 * Binder proxy fixed to the setting manager creator descriptor; it adds no calls of its own.
 */
package app.ads.client;

import android.os.IBinder;

public final class MobileAdsSettingManagerProxy extends k4.BaseProxy {
    MobileAdsSettingManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
    }
}
