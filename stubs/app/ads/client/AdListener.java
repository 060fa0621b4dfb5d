// Stand-in for the Google Mobile Ads IAdListener: the failure report the client sends.
package app.ads.client;

import android.os.RemoteException;

public interface AdListener {
    void onAdFailedToLoad(int errorCode) throws RemoteException;
}
