// Stand-in for the measurement SDK's process-wide client: one event API per process, enabled
// unless the options turn data collection off by default.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public class t2_2 {
    private static t2_2 instance;
    private final AppMeasurementSdk api;

    private t2_2(Bundle options) {
        this.api = new AppMeasurementSdk(options == null || options.getBoolean("dataCollectionDefaultEnabled", true));
    }

    public static synchronized t2_2 g(Context context, String origin, String appId, String tag, Bundle options) {
        if (instance == null) {
            instance = new t2_2(options);
        }
        return instance;
    }

    public AppMeasurementSdk z() {
        return api;
    }
}
