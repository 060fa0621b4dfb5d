/*
 * Binder interface with a single callback, onAppEvent, that carries two strings.
 */
package app.ads.client;

import android.os.IInterface;

public interface AppEventListener extends IInterface {
    void onAppEvent(final String first, final String second);
}
