/*
 * Runnable posted by NoOpAdViewHandler.loadAd. When it runs it passes error code 1 to the
 * listener's onAdFailedToLoad, does nothing if no listener is set, and logs a RemoteException
 * rather than propagating it.
 */
package app.ads.client;

import android.os.RemoteException;

import k4.AdsLog;

/**
 * Reports a failed request to the listener stored in NoOpAdViewHandler through setAdListener.
 */
final class NotifyFailedToShowRunnable implements Runnable {
    final NoOpAdViewHandler owner;

    NotifyFailedToShowRunnable(NoOpAdViewHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (NoOpAdViewHandler.getListener(owner) != null) {
            try {
                NoOpAdViewHandler.getListener(owner).onAdFailedToLoad(1);
            }
            catch (RemoteException ex) {
                AdsLog.warn("Could not notify onAdFailedToLoad event.", ex);
            }
        }
    }
}
