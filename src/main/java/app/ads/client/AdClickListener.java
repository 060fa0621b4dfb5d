/*
 * Binder interface with a single callback, onAdClick, that takes no arguments and returns nothing.
 */
package app.ads.client;

import android.os.IInterface;

public interface AdClickListener extends IInterface {
    void onAdClick();
}
