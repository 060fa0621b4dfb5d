// Stand-in for the Google Mobile Ads version info: the values it is built with.
package com.google.android.gms.internal.ads;

public class zzbzz {
    public final int first;
    public final int second;
    public final boolean third;
    public final boolean fourth;
    public final boolean fifth;

    public zzbzz(int first, int second, boolean third, boolean fourth, boolean fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
