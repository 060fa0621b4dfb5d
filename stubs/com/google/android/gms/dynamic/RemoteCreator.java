// Stand-in for the Google Play services remote creator: keeps the implementation's class name;
// subclasses wrap the binder it would load.
package com.google.android.gms.dynamic;

import android.os.IBinder;

public abstract class RemoteCreator {
    protected final String className;

    protected RemoteCreator(String className) {
        this.className = className;
    }

    protected abstract Object getRemoteCreator(IBinder binder);
}
