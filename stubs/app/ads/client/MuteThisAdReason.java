// Stand-in for the Google Mobile Ads IMuteThisAdReason interface: the reason text.
package app.ads.client;

import android.os.IInterface;

public interface MuteThisAdReason extends IInterface {
    String getDescription();
}
