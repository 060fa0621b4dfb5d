/*
 * Client side of the click listener binder: each onAdClick call becomes transaction code 1
 * carrying only the interface token.
 */
package app.ads.client;

import android.os.IBinder;

public final class AdClickListenerProxy extends k4.BaseProxy implements AdClickListener {
    AdClickListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdClickListener");
    }

    @Override
    public final void onAdClick() {
        transactAndReadExceptionReturnVoid(1, obtainAndWriteInterfaceToken());
    }
}
