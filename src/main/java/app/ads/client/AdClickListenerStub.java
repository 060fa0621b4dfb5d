/*
 * Server side of the click listener binder; incoming transactions are routed to the subclass's
 * onAdClick.
 */
package app.ads.client;

import android.os.Parcel;

import k4.BaseStub;

public abstract class AdClickListenerStub extends BaseStub implements AdClickListener {
    public AdClickListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdClickListener");
    }

    @Override
    protected final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags) {
        // Any code other than 1 returns false, so the transaction is reported as not handled here.
        if (code != 1) {
            return false;
        }
        this.onAdClick();
        // The no-exception header is written only after onAdClick returns.
        reply.writeNoException();
        return true;
    }
}
