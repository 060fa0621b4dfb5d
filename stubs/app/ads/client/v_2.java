// Stand-in for the Google Mobile Ads ad manager base: the members NoOpAdViewHandler overrides.
package app.ads.client;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzdu;
import com.google.android.gms.ads.internal.client.zzfl;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.dynamic.IObjectWrapper;

import k4.a0_2;
import k4.a6_2;
import k4.g_2;
import k4.p5_2;
import k4.s5_2;

public abstract class v_2 {
    public abstract void setAdListener(AdListener listener);
    public abstract void F();
    public abstract void G0(zzdu info);
    public abstract void M0();
    public abstract void setAdSize(zzq adSize);
    public abstract void M3(boolean enabled);
    public abstract void N();
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
    public abstract void O0(g_2 listener);
    public abstract void P();
    public abstract void W1(zzfl options);
    public abstract void W2(boolean enabled);
    public abstract void Y0(s0_2 listener);
    public abstract void a0(a6_2 listener);
    public abstract void setAdClickListener(AdClickListener listener);
    public abstract void d0(String value);
    public abstract void e3(y_2 listener);
    public abstract AdListener getAdListener();
    public abstract void setAppEventListener(AppEventListener listener);
    public abstract boolean f3();
    public abstract Bundle g();
    public abstract void setCorrelationIdProvider(CorrelationIdProxy correlationIdProxy);
    public abstract zzq getAdSize();
    public abstract void i1(s5_2 listener, String value);
    public abstract v0_2 j();
    public abstract void j1(String value);
    public abstract IObjectWrapper k();
    public abstract AppEventListener getAppEventListener();
    public abstract u0_2 m();
    public abstract void p1(zzl request, q_2 callback);
    public abstract void r1(IObjectWrapper wrapper);
    public abstract void s2(p5_2 listener);
    public abstract String t();
    public abstract String u();
    public abstract boolean loadAd(zzl request);
    public abstract void w();
    public abstract void w0(a0_2 listener);
    public abstract void z2(zzw info);
    public abstract String z();
    public abstract boolean B3();
}
