// Stand-in for the Google Mobile Ads native ad loader base: the members NoOpAdLoader overrides.
package app.ads.client;

import com.google.android.gms.ads.internal.client.zzs;

public abstract class r0_2 {
    public abstract void i2(zzs options);

    public abstract boolean e();
}
