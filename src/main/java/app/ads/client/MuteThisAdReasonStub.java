package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;

import k4.BaseStub;

public abstract class MuteThisAdReasonStub extends BaseStub implements MuteThisAdReason {
    /**
     * A null binder gives null; a same-process MuteThisAdReason is reused, otherwise the binder is wrapped in
     * MuteThisAdReasonProxy.
     */
    public static MuteThisAdReason asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
        if (queryLocalInterface instanceof MuteThisAdReason) {
            return (MuteThisAdReason)queryLocalInterface;
        }
        return new MuteThisAdReasonProxy(binder);
    }

    protected MuteThisAdReasonStub() {
        super(null);
    }
}
