// Stand-in for the Google Mobile Ads IAppEventListener proxy: sends an event's two strings under
// code 1, the order AppEventListenerStub reads them.
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;

final class AppEventListenerProxy extends k4.BaseProxy implements AppEventListener {
    AppEventListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAppEventListener");
    }

    @Override
    public void onAppEvent(String first, String second) {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(first);
        data.writeString(second);
        transactAndReadExceptionReturnVoid(1, data);
    }
}
