// Stand-in for the Google Mobile Ads error parcel: code, message, domain, cause and a binder,
// written as SafeParcel fields 1 to 5 and read back by ResponseInfoCreator.
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.ads.client.ResponseInfoCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zze implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zze> CREATOR = new ResponseInfoCreator();

    public final int code;
    public final String message;
    public final String domain;
    public final zze cause;
    public final IBinder binder;

    public zze(int code, String message, String domain, zze cause, IBinder binder) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
        this.binder = binder;
    }

    /** The error in the form the full-screen callback takes it. */
    public zze d() {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, code);
        SafeParcelWriter.writeString(parcel, 2, message);
        SafeParcelWriter.writeString(parcel, 3, domain);
        SafeParcelWriter.writeParcelable(parcel, 4, cause, flags);
        SafeParcelWriter.writeIBinder(parcel, 5, binder);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
