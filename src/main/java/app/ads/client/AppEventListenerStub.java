package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import k4.BaseStub;
import k4.Codecs;

/**
 * Binder stub for IAppEventListener; subclasses supply onAppEvent.
 */
public abstract class AppEventListenerStub extends BaseStub implements AppEventListener {

    public AppEventListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAppEventListener");
    }

    /**
     * Precondition: binder must not be null, since queryLocalInterface is called on it directly. A
     * same-process listener is returned as is; otherwise the binder is wrapped in AppEventListenerProxy.
     */
    public static AppEventListener asInterface(final IBinder binder) {
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
        if (queryLocalInterface instanceof AppEventListener) {
            return (AppEventListener)queryLocalInterface;
        }
        return new AppEventListenerProxy(binder);
    }

    @Override
    protected final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags) {
        // Only transaction code 1 is handled; any other code returns false without reading data.
        if (code != 1) {
            return false;
        }
        // Read order must match the sender's write order; swapping these two reads would swap
        // onAppEvent's arguments.
        final String first = data.readString();
        final String second = data.readString();
        Codecs.enforceNoDataAvail(data);
        this.onAppEvent(first, second);
        // Written only after onAppEvent returns; if onAppEvent throws, the exception leaves this
        // method before any reply is written.
        reply.writeNoException();
        return true;
    }
}
