/*
 * Client side of the ad listener binder; only the load-failure callback is marshalled, as code 2
 * with the error code as an int.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;


public final class AdListenerProxy extends k4.BaseProxy implements AdListener {
    AdListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        final Parcel data = obtainAndWriteInterfaceToken();
        // The int follows the interface token, and the receiving side must read them in that
        // order.
        data.writeInt(errorCode);
        transactAndReadExceptionReturnVoid(2, data);
    }
}
