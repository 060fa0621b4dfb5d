/*
 * Server side of the lite SDK info binder, together with asInterface, which turns a binder into a
 * LiteSdkInfo. An object in the same process is returned directly; a remote one is wrapped in
 * LiteSdkInfoProxy.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzen;

import k4.AdapterCreator;
import k4.BaseStub;
import k4.Codecs;

public abstract class LiteSdkInfoStub extends BaseStub implements LiteSdkInfo {
    public LiteSdkInfoStub() {
        super("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }

    public static LiteSdkInfo asInterface(final IBinder binder) {
        // A null binder yields null instead of throwing, so callers must check the result.
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
        if (queryLocalInterface instanceof LiteSdkInfo) {
            return (LiteSdkInfo)queryLocalInterface;
        }
        return new LiteSdkInfoProxy(binder);
    }

    @Override
    protected final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags) {
        // Code 1 returns the version and code 2 the adapter creator; any other code returns false
        // as unhandled. In both handled cases the no-exception header is written before the value,
        // which is the order the proxy reads them in.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            final AdapterCreator adapterCreator = this.getAdapterCreator();
            reply.writeNoException();
            Codecs.writeStrongBinder(reply, adapterCreator);
        }
        else {
            final zzen liteSdkVersion = this.getLiteSdkVersion();
            reply.writeNoException();
            Codecs.writeParcelable(reply, liteSdkVersion);
        }
        return true;
    }
}
