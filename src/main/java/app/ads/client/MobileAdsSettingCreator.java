/*
 * RemoteCreator for the mobile ads setting manager creator: it names the implementation class to
 * load and turns the binder it receives into a proxy.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.RemoteCreator;

public final class MobileAdsSettingCreator extends RemoteCreator {
    public MobileAdsSettingCreator() {
        super("com.google.android.gms.ads.MobileAdsSettingManagerCreatorImpl");
    }

    @Override
    protected final Object getRemoteCreator(final IBinder binder) {
        MobileAdsSettingManagerProxy proxy;
        // A null binder gives null. A local object under the creator descriptor is reused only if
        // it is already a MobileAdsSettingManagerProxy; otherwise a new proxy wraps the binder.
        if (binder == null) {
            proxy = null;
        }
        else {
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
            if (queryLocalInterface instanceof MobileAdsSettingManagerProxy) {
                proxy = (MobileAdsSettingManagerProxy)queryLocalInterface;
            }
            else {
                proxy = new MobileAdsSettingManagerProxy(binder);
            }
        }
        return proxy;
    }
}
