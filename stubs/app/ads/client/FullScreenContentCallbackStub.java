// Stand-in for the Google Mobile Ads IFullScreenContentCallback stub: codes 1 to 5 call the five
// callbacks in their declared order; code 3 carries the zze error.
package app.ads.client;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

import k4.Codecs;

public abstract class FullScreenContentCallbackStub extends k4.BaseStub implements FullScreenContentCallback {
    protected FullScreenContentCallbackStub() {
        super("com.google.android.gms.ads.internal.client.IFullScreenContentCallback");
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1: onAdClicked(); break;
            case 2: onAdDismissed(); break;
            case 3: onAdFailedToShow(Codecs.createParcelable(data, zze.CREATOR)); break;
            case 4: onAdImpression(); break;
            case 5: onAdShowed(); break;
            default: return false;
        }
        reply.writeNoException();
        return true;
    }
}
