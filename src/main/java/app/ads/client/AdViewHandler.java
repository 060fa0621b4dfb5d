/*
 * Loader builder whose loaders never load: each LiteSdkAdLoader it builds holds this builder and
 * reports a failure to the listener stored here. The loaders read the listener back through the
 * static getListener only when the posted failure runs, so setAdListener must be called before
 * that point for the failure to be seen.
 */
package app.ads.client;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzbee;
import com.google.android.gms.internal.ads.zzbkq;

import k4.t2_2;
import k4.z1_2;
import app.ads.client.s_2;
import app.ads.client.t_2;

/**
 * Builder whose option and listener setters, except setAdListener, discard their arguments.
 */
public final class AdViewHandler extends t_2 {
    /**
     * Read by NotifyFailedToLoadRunnable through getListener; while it is null, the failure report
     * is skipped.
     */
    private AdListener listener;

    @Override
    public final void setAdListener(final AdListener listener) {
        this.listener = listener;
    }

    public final s_2 createLoader() {
        // Returns a new loader on each call, as build() does; nothing is cached.
        return new LiteSdkAdLoader(this);
    }

    @Override
    public final void Y1(final z1_2 listener) {
    }

    @Override
    public final void setPublisherAdViewOptions(final PublisherAdViewOptions publisherAdViewOptions) {
    }

    @Override
    public final void G1(final k4.n1_2 listener) {
    }

    @Override
    public final void setAdManagerAdViewOptions(final AdManagerAdViewOptions adManagerAdViewOptions) {
    }

    @Override
    public final void J0(final String formatId, final k4.t1_2 loadListener, final k4.q1_2 clickListener) {
    }

    @Override
    public final void W(final zzbee options) {
    }

    @Override
    public final void a3(final t2_2 listener) {
    }

    @Override
    public final s_2 build() {
        // A loader keeps a reference to this builder rather than a copy of the listener, so a
        // later setAdListener also affects loaders that were already built.
        return new LiteSdkAdLoader(this);
    }

    @Override
    public final void h2(final k4.k1_2 listener) {
    }

    @Override
    public final void l0(final zzbkq options) {
    }

    @Override
    public final void n2(final k4.w1_2 listener, final zzq adSize) {
    }

    @Override
    public final void setCorrelationIdProvider(final CorrelationIdProxy correlationIdProxy) {
    }

    /**
     * Package-level accessor for the private field; returns null if setAdListener was never
     * called.
     */
    static AdListener getListener(AdViewHandler handler) {
        return handler.listener;
    }
}
