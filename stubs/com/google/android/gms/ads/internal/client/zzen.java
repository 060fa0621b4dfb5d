// Stand-in for the Google Mobile Ads lite SDK version parcel: two ints and a text, written as
// SafeParcel fields 1 to 3 and read back by VersionInfoCreator.
package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.client.VersionInfoCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzen implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zzen> CREATOR = new VersionInfoCreator();

    public final int first;
    public final int second;
    public final String text;

    public zzen(int first, int second, String text) {
        this.first = first;
        this.second = second;
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, first);
        SafeParcelWriter.writeInt(parcel, 2, second);
        SafeParcelWriter.writeString(parcel, 3, text);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
