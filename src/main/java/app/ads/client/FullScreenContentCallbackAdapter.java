package app.ads.client;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Maps each full-screen event to the matching o3.g_2 method; a null callback drops every event.
 */
public final class FullScreenContentCallbackAdapter extends FullScreenContentCallbackStub {
    private final o3.g_2 callback;

    public FullScreenContentCallbackAdapter(final o3.g_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdClicked() {
        if (this.callback != null) {
            this.callback.a();
        }
    }

    @Override
    public final void onAdDismissed() {
        if (this.callback != null) {
            this.callback.b();
        }
    }

    @Override
    public final void onAdFailedToShow(final zze error) {
        if (this.callback != null) {
            // error must not be null whenever a callback is set, since error.d() is called on it.
            this.callback.c(error.d());
        }
    }

    @Override
    public final void onAdImpression() {
        if (this.callback != null) {
            this.callback.d();
        }
    }

    @Override
    public final void onAdShowed() {
        if (this.callback != null) {
            this.callback.e();
        }
    }
}
