/*
 * Binder proxy bound to the correlation id provider descriptor; it declares no calls of its own.
 */
package app.ads.client;

import android.os.IBinder;

public final class CorrelationIdProxy extends k4.BaseProxy {
    CorrelationIdProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
    }
}
