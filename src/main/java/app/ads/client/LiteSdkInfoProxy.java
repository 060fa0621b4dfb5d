/*
 * Client side of the lite SDK info binder; each getter sends a transaction with only the token and
 * decodes the reply.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzen;

import k4.AdapterCreator;

public final class LiteSdkInfoProxy extends k4.BaseProxy implements LiteSdkInfo {
    LiteSdkInfoProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }

    @Override
    public final AdapterCreator getAdapterCreator() {
        // Code 2 replies with the adapter creator's binder.
        final Parcel reply = transactAndReadException(2, obtainAndWriteInterfaceToken());
        final AdapterCreator adapterCreator = AdapterCreator.asInterface(reply.readStrongBinder());
        // Recycled only after the binder has been read, because a recycled parcel must not be read
        // from.
        reply.recycle();
        return adapterCreator;
    }

    @Override
    public final zzen getLiteSdkVersion() {
        // Code 1 replies with the version parcel.
        final Parcel reply = transactAndReadException(1, obtainAndWriteInterfaceToken());
        // Code 1 here and code 2 above must stay in step with LiteSdkInfoStub's dispatch.
        final zzen version = k4.Codecs.createParcelable(reply, zzen.CREATOR);
        reply.recycle();
        return version;
    }
}
