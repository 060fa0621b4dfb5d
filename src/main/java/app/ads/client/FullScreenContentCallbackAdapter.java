/*
 * Binder stub subclass that receives full-screen events and passes each one to a public SDK
 * callback fixed at construction.
 */
package app.ads.client;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Maps each full-screen event to the matching com.google.android.gms.ads.FullScreenContentCallback method; a null callback drops every event.
 */
public final class FullScreenContentCallbackAdapter extends FullScreenContentCallbackStub {
    /**
     * There is no setter, so changing the target means creating a new adapter.
     */
    private final com.google.android.gms.ads.FullScreenContentCallback callback;

    public FullScreenContentCallbackAdapter(final com.google.android.gms.ads.FullScreenContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdClicked() {
        if (this.callback != null) {
            this.callback.onAdClicked();
        }
    }

    @Override
    public final void onAdDismissed() {
        if (this.callback != null) {
            this.callback.onAdDismissedFullScreenContent();
        }
    }

    @Override
    public final void onAdFailedToShow(final zze error) {
        if (this.callback != null) {
            // The value passed on is error.d(), not error itself, so error must not be null while
            // a callback is set.
            this.callback.onAdFailedToShowFullScreenContent(error.d());
        }
    }

    @Override
    public final void onAdImpression() {
        if (this.callback != null) {
            this.callback.onAdImpression();
        }
    }

    @Override
    public final void onAdShowed() {
        if (this.callback != null) {
            this.callback.onAdShowedFullScreenContent();
        }
    }
}
