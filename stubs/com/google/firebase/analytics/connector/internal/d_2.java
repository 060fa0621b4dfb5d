// Stand-in for the Firebase analytics connector's "clx" listener delegate: the event API and the
// listener it joins.
package com.google.firebase.analytics.connector.internal;

import analytics.AnalyticsConnector;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

public class d_2 {
    final AppMeasurementSdk api;
    final AnalyticsConnector.Listener listener;

    public d_2(AppMeasurementSdk api, AnalyticsConnector.Listener listener) {
        this.api = api;
        this.listener = listener;
    }
}
