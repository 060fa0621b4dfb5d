// Stand-in for the Google Mobile Ads full-screen content callback: every event is ignored unless a
// subclass overrides it.
package o3;

import com.google.android.gms.ads.internal.client.zze;

public abstract class g_2 {
    public void a() {
    }

    public void b() {
    }

    public void c(zze error) {
    }

    public void d() {
    }

    public void e() {
    }
}
