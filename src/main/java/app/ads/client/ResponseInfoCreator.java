package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Builds zze from id-tagged fields, so the order of fields in the parcel does not matter.
 */
public final class ResponseInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        final int end = e4.a_2.u(parcel);
        // Absent fields keep these defaults: code 0, and null for both strings, cause and binder.
        int code = 0;
        String message = null;
        String domain = null;
        zze cause = null;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            final int header = e4.a_2.n(parcel);
            final int fieldId = e4.a_2.h(header);
            // Ids 1 to 5 fill code, message, domain, cause and binder; a repeated id overwrites
            // the earlier value. Any other id goes to e4.a_2.t.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                e4.a_2.t(parcel, header);
                            }
                            else {
                                binder = e4.a_2.o(parcel, header);
                            }
                        }
                        else {
                            // cause is itself a zze read through zze.CREATOR, so errors can nest.
                            cause = e4.a_2.c(parcel, header, zze.CREATOR);
                        }
                    }
                    else {
                        domain = e4.a_2.d(parcel, header);
                    }
                }
                else {
                    message = e4.a_2.d(parcel, header);
                }
            }
            else {
                code = e4.a_2.p(parcel, header);
            }
        }
        e4.a_2.g(parcel, end);
        return new zze(code, message, domain, cause, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zze[size];
    }
}
