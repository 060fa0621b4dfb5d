package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;

import k4.BaseStub;
import app.ads.client.n0_2;

public abstract class MuteThisAdReasonStub extends BaseStub implements n0_2 {
    /**
     * A null binder gives null; a same-process n0_2 is reused, otherwise the binder is wrapped in
     * MuteThisAdReasonProxy.
     */
    public static n0_2 asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
        if (queryLocalInterface instanceof n0_2) {
            return (n0_2)queryLocalInterface;
        }
        return new MuteThisAdReasonProxy(binder);
    }

    protected MuteThisAdReasonStub() {
        super(null);
    }
}
