package app.ads.client;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzq;

import k4.AdapterCreator;
import k4.c5_2;
import k4.j5;
import app.ads.client.t0_2;
import app.ads.client.u_2;
import app.ads.client.w_2;

/**
 * Factory for ad managers and builders. Banner, interstitial and search managers all come back as
 * w_2, so the method called decides the kind.
 */
public interface AdManagerCreator extends IInterface {
    t0_2 createAdLoaderBuilder(final i4.a_2 wrapper, final AdapterCreator adapterCreator, final int version);

    u_2 createAdRequestBuilder(final i4.a_2 wrapper, final String adUnitId, final AdapterCreator adapterCreator, final int version);

    /**
     * Unlike the interstitial and search variants, banner creation takes no adapterCreator.
     */
    w_2 createBannerAdManager(final i4.a_2 wrapper, final zzq adSize, final String adUnitId, final int version);

    w_2 createInterstitialAdManager(final i4.a_2 wrapper, final zzq adSize, final String adUnitId, final AdapterCreator adapterCreator, final int version);

    j5 createMobileAdsSettingManager(final i4.a_2 wrapper);

    k4.y0_2 createNativeAdViewDelegate(final i4.a_2 first, final i4.a_2 second);

    c5_2 createRewardedVideoAd(final i4.a_2 wrapper, final AdapterCreator adapterCreator, final int version);

    w_2 createSearchAdManager(final i4.a_2 wrapper, final zzq adSize, final String adUnitId, final AdapterCreator adapterCreator, final int version);
}
