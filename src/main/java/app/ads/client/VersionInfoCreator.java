/*
 * Parcelable creator that decodes a zzen from a SafeParcel-encoded parcel with two int fields and
 * one string field, reading field headers until the object's end position.
 */
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.ads.internal.client.zzen;

public final class VersionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields absent from the parcel keep the defaults 0, 0 and null.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        int secondValue = 0;
        String text = null;
        int firstValue = 0;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            final int fieldId = SafeParcelReader.getFieldId(header);
            // Ids 1 and 2 fill the ints and id 3 the text; a repeated id overwrites the earlier
            // value. Any other id goes to SafeParcelReader.skipUnknownField.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    }
                    else {
                        text = SafeParcelReader.createString(parcel, header);
                    }
                }
                else {
                    secondValue = SafeParcelReader.readInt(parcel, header);
                }
            }
            else {
                firstValue = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Fails with a parse exception unless reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Field 1 becomes the first constructor argument and field 2 the second, although the
        // locals are declared in the other order. For example, fields 1=5, 2=7 and 3="x" give new
        // zzen(5, 7, "x").
        return new zzen(firstValue, secondValue, text);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed as zzen[] so the array matches the objects that createFromParcel returns.
        return new zzen[size];
    }
}
