// Stand-in for the measurement SDK's event API: it keeps whether measurement is enabled and, while
// it is, writes each event to the platform log instead of sending it.
package o4;

import android.os.Bundle;
import android.util.Log;

public class a_2 {
    private volatile boolean enabled;

    public a_2(boolean enabled) {
        this.enabled = enabled;
    }

    public void v(boolean enabled) {
        this.enabled = enabled;
    }

    public void n(String origin, String name, Bundle params) {
        if (enabled) {
            Log.i("Measurement", origin + " " + name + " " + params);
        }
    }
}
