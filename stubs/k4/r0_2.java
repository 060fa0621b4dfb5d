// Stand-in for the Google Mobile Ads media-content interface: the two flags the client reads.
package k4;

import android.os.RemoteException;

public interface r0_2 {
    boolean m() throws RemoteException;

    boolean j() throws RemoteException;
}
