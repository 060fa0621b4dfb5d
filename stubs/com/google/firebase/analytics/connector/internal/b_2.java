// Stand-in for the Firebase analytics connector's "fiam" listener delegate: the event API and the
// listener it joins.
package com.google.firebase.analytics.connector.internal;

import analytics.AnalyticsConnector;
import o4.a_2;

public class b_2 {
    final a_2 api;
    final AnalyticsConnector.Listener listener;

    public b_2(a_2 api, AnalyticsConnector.Listener listener) {
        this.api = api;
        this.listener = listener;
    }
}
