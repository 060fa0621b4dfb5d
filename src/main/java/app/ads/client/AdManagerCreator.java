/*
 * Binder interface for a remote factory that creates ad managers, builders, a settings manager, a
 * native view delegate and a rewarded video ad, each from an object passed as IObjectWrapper. Six
 * of the eight methods also take a version int. Banner, interstitial and search managers take an
 * ad size and ad unit id, and all but the banner one also take an AdapterCreator.
 */
package app.ads.client;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.dynamic.IObjectWrapper;

import k4.AdapterCreator;
import k4.c5_2;
import k4.j5;
import app.ads.client.t0_2;
import app.ads.client.u_2;
import app.ads.client.w_2;

public interface AdManagerCreator extends IInterface {
    t0_2 createAdLoaderBuilder(final IObjectWrapper wrapper, final AdapterCreator adapterCreator, final int version);

    u_2 createAdRequestBuilder(final IObjectWrapper wrapper, final String adUnitId, final AdapterCreator adapterCreator, final int version);

    w_2 createBannerAdManager(final IObjectWrapper wrapper, final zzq adSize, final String adUnitId, final int version);

    w_2 createInterstitialAdManager(final IObjectWrapper wrapper, final zzq adSize, final String adUnitId, final AdapterCreator adapterCreator, final int version);

    j5 createMobileAdsSettingManager(final IObjectWrapper wrapper);

    /**
     * Takes two wrapped objects and, like createMobileAdsSettingManager, no version.
     */
    k4.y0_2 createNativeAdViewDelegate(final IObjectWrapper first, final IObjectWrapper second);

    c5_2 createRewardedVideoAd(final IObjectWrapper wrapper, final AdapterCreator adapterCreator, final int version);

    w_2 createSearchAdManager(final IObjectWrapper wrapper, final zzq adSize, final String adUnitId, final AdapterCreator adapterCreator, final int version);
}
