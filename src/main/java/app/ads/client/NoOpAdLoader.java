/*
 * Loader that ignores its constructor callback and the options it is given, and always reports
 * true from e().
 */
package app.ads.client;

import com.google.android.gms.ads.internal.client.zzs;

import app.ads.client.r0_2;

public final class NoOpAdLoader extends r0_2
{
    public NoOpAdLoader(o3.j_2 callback) {
    }

    @Override
    public final void i2(zzs options) {
    }

    @Override
    public final boolean e() {
        return true;
    }
}
