/*
 * Client side of the mute reason binder: getDescription sends code 1 with only the token and
 * returns the string read from the reply.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;

public final class MuteThisAdReasonProxy extends k4.BaseProxy implements MuteThisAdReason {
    MuteThisAdReasonProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IMuteThisAdReason");
    }

    @Override
    public final String getDescription() {
        final Parcel reply = transactAndReadException(1, obtainAndWriteInterfaceToken());
        final String result = reply.readString();
        reply.recycle();
        return result;
    }
}
