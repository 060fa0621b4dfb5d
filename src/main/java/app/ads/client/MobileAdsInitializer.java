/*
 * Lazily created process-wide singleton that holds the request configuration, which starts as a
 * RequestConfiguration built with the default builder settings.
 */
package app.ads.client;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;

public final class MobileAdsInitializer {
    private static MobileAdsInitializer instance;
    private final Object lock = new Object();
    private boolean initializing = false;
    private boolean initialized = false;
    private final Object settingsLock = new Object();

    private RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private final ArrayList listeners = new ArrayList();

    private MobileAdsInitializer() {
    }

    /**
     * Synchronizing on the class makes concurrent first calls share one instance.
     */
    public static MobileAdsInitializer getInstance() {
        synchronized (MobileAdsInitializer.class) {
            if (instance == null) {
                instance = new MobileAdsInitializer();
            }
            return instance;
        }
    }

    /**
     * Read without taking lock or settingsLock.
     */
    public RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public void setAppPlugin(String plugin) {
        synchronized (this.settingsLock) {
            // The state check is hard-coded to fail, so the plugin is never stored.
            Preconditions.checkState(false, "MobileAds.initialize() must be called prior to setting the plugin.");
            throw null;
        }
    }
}
