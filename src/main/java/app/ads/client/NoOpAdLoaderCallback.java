/*
 * Every method here does nothing: v returns no wrapper and the rest return with no effect. Only z0
 * is synchronized, so it still takes the object's monitor even though its body is empty.
 */
package app.ads.client;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class NoOpAdLoaderCallback extends k4.x0_2 {
    @Override
    public final IObjectWrapper v(final String value) {
        return null;
    }

    @Override
    public final void c() {
    }

    @Override
    public final void R2(final String value, final IObjectWrapper wrapper) {
    }

    @Override
    public final void i0(final k4.r0_2 manager) {
    }

    @Override
    public final void v1(final IObjectWrapper wrapper) {
    }

    @Override
    public final void z3(final IObjectWrapper wrapper) {
    }

    @Override
    public final void b0(final IObjectWrapper wrapper) {
    }

    @Override
    public final synchronized void z0(final IObjectWrapper wrapper) {
    }

    @Override
    public final void m2(final IObjectWrapper wrapper, final int value) {
    }
}
