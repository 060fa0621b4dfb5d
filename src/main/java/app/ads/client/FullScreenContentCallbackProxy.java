package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Remote FullScreenContentCallback; descriptor must match the IFullScreenContentCallback name.
 */
public final class FullScreenContentCallbackProxy extends k4.a_2 implements FullScreenContentCallback {
    FullScreenContentCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IFullScreenContentCallback");
    }

    @Override
    public final void onAdClicked() {
        T3(1, R3());
    }

    @Override
    public final void onAdDismissed() {
        T3(2, R3());
    }

    @Override
    public final void onAdFailedToShow(final zze error) {
        final Parcel data = R3();
        k4.c_2.e(data, error);
        T3(3, data);
    }

    @Override
    public final void onAdImpression() {
        T3(4, R3());
    }

    @Override
    public final void onAdShowed() {
        T3(5, R3());
    }
}
