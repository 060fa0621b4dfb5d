/*
 * Holds a manager and a listener given at construction: a() returns the listener, while b() and
 * c() return the manager's m() and j(), giving false if the binder call fails.
 */
package app.ads.client;

import android.os.RemoteException;

import k4.AdsLog;

public final class ResponseInfoWrapper implements o3.i_2 {

    private final k4.r0_2 manager;
    private final k4.g1_2 listener;

    public ResponseInfoWrapper(final k4.r0_2 manager, final k4.g1_2 listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final k4.g1_2 a() {
        return this.listener;
    }

    @Override
    public final boolean b() {
        try {
            return manager.m();
        }
        catch (RemoteException ex) {
            // The RemoteException is logged with an empty message and becomes false, so callers
            // cannot tell a failure from a real false.
            AdsLog.error("", ex);
            return false;
        }
    }

    @Override
    public final boolean c() {
        try {
            return manager.j();
        }
        catch (RemoteException ex) {
            AdsLog.error("", ex);
            return false;
        }
    }

    public final k4.r0_2 getManager() {
        return this.manager;
    }
}
