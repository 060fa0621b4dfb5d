/*
 * Binder interface for full-screen ad events: clicked, dismissed, failed to show with an error,
 * impression, and shown.
 */
package app.ads.client;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface FullScreenContentCallback extends IInterface {
    void onAdClicked();

    void onAdDismissed();

    void onAdFailedToShow(final zze error);

    void onAdImpression();

    void onAdShowed();
}
