/*
 * Process-wide holder, created once, for shared SDK objects: client services built from seven
 * factories, a utilities object, fixed version info and a Random. The static getters all read the
 * single instance, so no setup call is needed before using them.
 */
package app.ads.client;

import com.google.android.gms.internal.ads.zzbzz;

import java.util.Random;

import k4.d2_2;
import k4.e2_2;
import k4.g5_2;
import k4.j6_2;
import k4.AdsUtils;

public final class AdsSdkContext {
    private final com.google.android.gms.ads.internal.client.k_2 clientServices;
    private final AdsUtils utils;
    private final zzbzz versionInfo;

    private final String sdkVersion;

    private final Random random;
    /**
     * Initialized during class loading, so the constructor has run once before any getter returns.
     */
    private static final AdsSdkContext instance = new AdsSdkContext();

    protected AdsSdkContext() {
        this.utils = new AdsUtils();
        this.clientServices = new com.google.android.gms.ads.internal.client.k_2(new com.google.android.gms.ads.internal.client.e0_2(), new com.google.android.gms.ads.internal.client.c0_2(), new MobileAdsSettingCreator(), new d2_2(), new j6_2(), new g5_2(), new e2_2());
        this.sdkVersion = AdsUtils.getSdkVersion();
        // The version info comes from constants, not from sdkVersion or the device.
        this.versionInfo = new zzbzz(0, 231700000, true, false, false);
        this.random = new Random();
    }

    public static com.google.android.gms.ads.internal.client.k_2 getClientServices() {
        return instance.clientServices;
    }

    public static AdsUtils getUtils() {
        return instance.utils;
    }

    public static zzbzz getVersionInfo() {
        return instance.versionInfo;
    }

    public static Random getRandom() {
        return instance.random;
    }
}
