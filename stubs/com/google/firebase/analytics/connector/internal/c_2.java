// Stand-in for the Firebase analytics connector's checks: an origin, event name and params are
// accepted when present; b leaves the params as they are.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

public class c_2 {

    public static boolean f(String origin) {
        return origin != null;
    }

    public static boolean c(String name, Bundle params) {
        return name != null && !name.isEmpty() && params != null;
    }

    public static boolean d(String origin, String name, Bundle params) {
        return f(origin) && c(name, params);
    }

    public static void b(String origin, String name, Bundle params) {
    }
}
