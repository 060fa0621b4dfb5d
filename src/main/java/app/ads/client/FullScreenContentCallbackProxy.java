/*
 * Client side of the full-screen callback binder: each method sends one transaction, using codes 1
 * to 5 in the order clicked, dismissed, failed to show, impression, shown.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class FullScreenContentCallbackProxy extends k4.BaseProxy implements FullScreenContentCallback {
    FullScreenContentCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IFullScreenContentCallback");
    }

    @Override
    public final void onAdClicked() {
        transactAndReadExceptionReturnVoid(1, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onAdDismissed() {
        transactAndReadExceptionReturnVoid(2, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onAdFailedToShow(final zze error) {
        final Parcel data = obtainAndWriteInterfaceToken();
        // The failure call is the only one with a payload: the error parcelable, written after the
        // interface token. The codes must match the receiver's dispatch.
        k4.Codecs.writeParcelable(data, error);
        transactAndReadExceptionReturnVoid(3, data);
    }

    @Override
    public final void onAdImpression() {
        transactAndReadExceptionReturnVoid(4, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onAdShowed() {
        transactAndReadExceptionReturnVoid(5, obtainAndWriteInterfaceToken());
    }
}
