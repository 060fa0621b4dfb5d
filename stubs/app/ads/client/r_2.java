// Stand-in for the Google Mobile Ads ad loader base: the members LiteSdkAdLoader overrides.
package app.ads.client;

import com.google.android.gms.ads.internal.client.zzl;

public abstract class r_2 implements s_2 {
    public abstract String d();

    public abstract String e();

    public abstract boolean f();

    public abstract void loadAd(zzl request);

    public abstract void loadAds(zzl request, int count);
}
