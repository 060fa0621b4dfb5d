/*
 * Ad manager whose setters, except setAdListener, discard their arguments, whose getters return
 * null, false or an empty Bundle, and whose loadAd only reports failure. loadAd logs that Google
 * Play services is missing or out of date, posts a NotifyFailedToShowRunnable to
 * AdsUtils.MAIN_HANDLER and returns false at once, so the listener learns of the failure later
 * through the handler, not inside loadAd. The runnable reads the listener through the static
 * getListener when it runs, so a listener set after loadAd but before the post runs still receives
 * the failure.
 */
package app.ads.client;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzdu;
import com.google.android.gms.ads.internal.client.zzfl;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.dynamic.IObjectWrapper;

import k4.a6_2;
import k4.p5_2;
import k4.AdsUtils;
import k4.s5_2;
import k4.AdsLog;
import app.ads.client.q_2;
import app.ads.client.s0_2;
import app.ads.client.u0_2;
import app.ads.client.v0_2;
import app.ads.client.v_2;
import app.ads.client.y_2;

public final class NoOpAdViewHandler extends v_2 {

    /**
     * Written only by setAdListener and read only through getListener; while it is null, the
     * failure report is skipped.
     */
    private AdListener listener;

    @Override
    public final void setAdListener(final AdListener listener) {
        // setAdListener is the only setter that keeps its argument, for NotifyFailedToShowRunnable. getAdListener() still
        // returns null, so the stored listener cannot be read back through it.
        this.listener = listener;
    }

    @Override
    public final void F() {
    }

    @Override
    public final void G0(final zzdu info) {
    }

    @Override
    public final void M0() {
    }

    @Override
    public final void setAdSize(final zzq adSize) {
    }

    @Override
    public final void M3(final boolean enabled) {
    }

    @Override
    public final void N() {
    }

    @Override
    public final void setFullScreenContentCallback(final FullScreenContentCallback fullScreenContentCallback) {
    }

    @Override
    public final void O0(final k4.g_2 listener) {
    }

    @Override
    public final void P() {
    }

    @Override
    public final void W1(final zzfl options) {
    }

    @Override
    public final void W2(final boolean enabled) {
    }

    @Override
    public final void Y0(final s0_2 listener) {
    }

    @Override
    public final void a0(final a6_2 listener) {
    }

    @Override
    public final void setAdClickListener(final AdClickListener adClickListener) {
    }

    @Override
    public final void d0(final String value) {
    }

    @Override
    public final void e3(final y_2 listener) {
    }

    @Override
    public final AdListener getAdListener() {
        return null;
    }

    @Override
    public final void setAppEventListener(final AppEventListener appEventListener) {
    }

    @Override
    public final boolean f3() {
        return false;
    }

    @Override
    public final Bundle g() {
        // Returns a new Bundle on each call, so a caller that modifies it does not affect later
        // calls.
        return new Bundle();
    }

    @Override
    public final void setCorrelationIdProvider(final CorrelationIdProxy correlationIdProxy) {
    }

    @Override
    public final zzq getAdSize() {
        // getAdSize, j, k, getAppEventListener, m, t, u and z always return null; callers must handle that.
        return null;
    }

    @Override
    public final void i1(final s5_2 listener, final String value) {
    }

    @Override
    public final v0_2 j() {
        return null;
    }

    @Override
    public final void j1(final String value) {
    }

    @Override
    public final IObjectWrapper k() {
        return null;
    }

    @Override
    public final AppEventListener getAppEventListener() {
        return null;
    }

    @Override
    public final u0_2 m() {
        return null;
    }

    /**
     * Unlike loadAd, this overload posts no failure, so callback is never invoked.
     */
    @Override
    public final void p1(final zzl request, final q_2 callback) {
    }

    @Override
    public final void r1(final IObjectWrapper wrapper) {
    }

    @Override
    public final void s2(final p5_2 listener) {
    }

    @Override
    public final String t() {
        return null;
    }

    @Override
    public final String u() {
        return null;
    }

    /**
     * Each call posts its own runnable, so repeated loadAd calls produce repeated failure reports.
     */
    @Override
    public final boolean loadAd(final zzl request) {
        AdsLog.debug("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        AdsUtils.MAIN_HANDLER.post(new NotifyFailedToShowRunnable(this));
        // Returns false whatever the request, before the failure has been delivered.
        return false;
    }

    @Override
    public final void w() {
    }

    @Override
    public final void w0(final k4.a0_2 listener) {
    }

    @Override
    public final void z2(final zzw info) {
    }

    @Override
    public final String z() {
        return null;
    }

    @Override
    public final boolean B3() {
        return false;
    }

    /**
     * Package-level accessor for the private field, used by NotifyFailedToShowRunnable.
     */
    static AdListener getListener(NoOpAdViewHandler handler) {
        return handler.listener;
    }
}
