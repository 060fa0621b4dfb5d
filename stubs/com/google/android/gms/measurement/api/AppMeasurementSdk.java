// Stand-in for the measurement SDK's event API: it keeps whether measurement is enabled and, while
// it is, writes each event to the platform log instead of sending it.
package com.google.android.gms.measurement.api;

import android.os.Bundle;
import android.util.Log;

public class AppMeasurementSdk {
    private volatile boolean enabled;

    public AppMeasurementSdk(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMeasurementEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void logEvent(String origin, String name, Bundle params) {
        if (enabled) {
            Log.i("Measurement", origin + " " + name + " " + params);
        }
    }
}
