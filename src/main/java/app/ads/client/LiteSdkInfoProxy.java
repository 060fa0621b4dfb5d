package app.ads.client;

import android.os.IBinder;

/**
 * Remote LiteSdkInfo; descriptor must match the ILiteSdkInfo name on the other side.
 */
public final class LiteSdkInfoProxy extends k4.a_2 implements LiteSdkInfo {
    LiteSdkInfoProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }
}
