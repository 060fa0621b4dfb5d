// Stand-in for the Google Mobile Ads adapter-creator interface; a(binder) gives the local object or
// a plain wrapper of a remote binder.
package k4;

import android.os.IBinder;
import android.os.IInterface;

public interface b3_2 extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.ads.internal.mediation.client.IAdapterCreator";

    static b3_2 a(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof b3_2 ? (b3_2) local : () -> binder;
    }
}
