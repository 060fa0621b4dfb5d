// Stand-in for the Google Mobile Ads full-screen content callback: every event is ignored unless a
// subclass overrides it.
package com.google.android.gms.ads;

import com.google.android.gms.ads.internal.client.zze;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    /**
     * This stub passes the internal zze error, while the public Google Mobile Ads callback gives
     * the app an AdError.
     */
    public void onAdFailedToShowFullScreenContent(zze error) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
