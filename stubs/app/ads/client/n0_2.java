// Stand-in for the Google Mobile Ads IMuteThisAdReason interface: the reason text.
package app.ads.client;

import android.os.IInterface;

public interface n0_2 extends IInterface {
    String d();
}
