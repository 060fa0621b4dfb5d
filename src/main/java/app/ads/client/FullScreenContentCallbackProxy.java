package app.ads.client;

import android.os.IBinder;

/**
 * Remote FullScreenContentCallback; descriptor must match the IFullScreenContentCallback name.
 */
public final class FullScreenContentCallbackProxy extends k4.a_2 implements FullScreenContentCallback {
    FullScreenContentCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IFullScreenContentCallback");
    }
}
