// Stand-in for the Google Play services preconditions: a state check and a not-null check.
package com.google.android.gms.common.internal;

public class Preconditions {

    public static void checkState(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
