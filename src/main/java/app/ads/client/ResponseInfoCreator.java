/*
 * Parcelable creator that rebuilds a zze from a SafeParcel-encoded parcel: it reads the object
 * header to find where the object ends, then reads field headers up to that point. Any field that
 * never appears keeps its default, 0 for code and null for the rest, so a parcel that carries
 * fewer fields still decodes.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.ads.internal.client.zze;

public final class ResponseInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the position just past this object's data; the loop stops there rather than at
        // the end of the parcel, because more data may follow.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        int code = 0;
        String message = null;
        String domain = null;
        zze cause = null;
        IBinder binder = null;
        // Each pass consumes one field header and its value, so dataPosition moves forward until
        // it reaches end.
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            final int fieldId = SafeParcelReader.getFieldId(header);
            // Ids 1 to 5 fill code, message, domain, cause and binder; a repeated id overwrites
            // the earlier value. Any other id goes to SafeParcelReader.skipUnknownField.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                SafeParcelReader.skipUnknownField(parcel, header);
                            }
                            else {
                                binder = SafeParcelReader.readIBinder(parcel, header);
                            }
                        }
                        else {
                            cause = SafeParcelReader.createParcelable(parcel, header, zze.CREATOR);
                        }
                    }
                    else {
                        domain = SafeParcelReader.createString(parcel, header);
                    }
                }
                else {
                    message = SafeParcelReader.createString(parcel, header);
                }
            }
            else {
                code = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Fails with a parse exception unless reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Example: a parcel containing only field 1 with value 3 gives new zze(3, null, null,
        // null, null).
        return new zze(code, message, domain, cause, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed as zze[] so the array matches the objects that createFromParcel returns.
        return new zze[size];
    }
}
