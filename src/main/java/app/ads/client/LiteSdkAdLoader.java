package app.ads.client;

import com.google.android.gms.ads.internal.client.zzl;

import k4.AdsUtils;
import k4.AdsLog;
import app.ads.client.r_2;

/**
 * Loader that never loads: every request fails and is reported through the owning AdViewHandler's
 * listener.
 */
final class LiteSdkAdLoader extends r_2 {
    final AdViewHandler owner;

    LiteSdkAdLoader(AdViewHandler owner) {
        this.owner = owner;
    }

    @Override
    public final String d() {
        return null;
    }

    @Override
    public final String e() {
        return null;
    }

    @Override
    public final boolean f() {
        return false;
    }

    @Override
    public final void loadAd(zzl request) {
        // Same path as loadAds with count 1.
        this.loadAds(request, 1);
    }

    @Override
    public final void loadAds(zzl request, int count) {
        // request and count are ignored. The failure goes through a runnable posted to AdsUtils.MAIN_HANDLER
        // rather than being sent inline.
        AdsLog.debug("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        AdsUtils.MAIN_HANDLER.post(new NotifyFailedToLoadRunnable(this));
    }
}
