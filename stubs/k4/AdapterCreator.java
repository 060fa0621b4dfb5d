// Stand-in for the Google Mobile Ads adapter-creator interface; asInterface(binder) gives the local object or
// a plain wrapper of a remote binder.
package k4;

import android.os.IBinder;
import android.os.IInterface;

public interface AdapterCreator extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.ads.internal.mediation.client.IAdapterCreator";

    static AdapterCreator asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // The wrapper only gives back the binder; the SDK's proxy also makes the interface's calls
        // over it.
        return local instanceof AdapterCreator ? (AdapterCreator) local : () -> binder;
    }
}
