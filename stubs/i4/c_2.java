// Stand-in for the Google Play services remote creator: keeps the implementation's class name;
// subclasses wrap the binder it would load.
package i4;

import android.os.IBinder;

public abstract class c_2 {
    protected final String className;

    protected c_2(String className) {
        this.className = className;
    }

    protected abstract Object a(IBinder binder);
}
