/*
 * Runnable posted by LiteSdkAdLoader that reports error code 1 to the builder's ad listener
 * through onAdFailedToLoad, and logs a warning instead of throwing if the remote call fails.
 */
package app.ads.client;

import android.os.RemoteException;

import k4.AdsLog;

final class NotifyFailedToLoadRunnable implements Runnable {
    final LiteSdkAdLoader owner;

    NotifyFailedToLoadRunnable(final LiteSdkAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (AdViewHandler.getListener(owner.owner) != null) {
            try {
                AdViewHandler.getListener(owner.owner).onAdFailedToLoad(1);
            }
            catch (RemoteException ex) {
                AdsLog.warn("Could not notify onAdFailedToLoad event.", ex);
            }
        }
    }
}
