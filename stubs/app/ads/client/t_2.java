// Stand-in for the Google Mobile Ads ad loader builder base: the members AdViewHandler overrides.
package app.ads.client;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzbee;
import com.google.android.gms.internal.ads.zzbkq;

import k4.k1_2;
import k4.n1_2;
import k4.q1_2;
import k4.t1_2;
import k4.t2_2;
import k4.w1_2;
import k4.z1_2;

public abstract class t_2 {
    public abstract void setAdListener(AdListener listener);

    public abstract void Y1(z1_2 listener);

    public abstract void setPublisherAdViewOptions(PublisherAdViewOptions options);

    public abstract void G1(n1_2 listener);

    public abstract void setAdManagerAdViewOptions(AdManagerAdViewOptions options);

    public abstract void J0(String formatId, t1_2 loadListener, q1_2 clickListener);

    public abstract void W(zzbee options);

    public abstract void a3(t2_2 listener);

    public abstract s_2 build();

    public abstract void h2(k1_2 listener);

    public abstract void l0(zzbkq options);

    public abstract void n2(w1_2 listener, zzq adSize);

    public abstract void setCorrelationIdProvider(CorrelationIdProxy correlationIdProxy);
}
