/*
 * Callers log a named event with a Bundle of parameters under an origin, and registerListener
 * returns a Registration handle; both nested interfaces declare no methods.
 */
package analytics;

import android.os.Bundle;

/**
 * Logs analytics events and registers one listener per origin; AnalyticsConnectorImpl implements it.
 */
public interface AnalyticsConnector {

    void logEvent(String origin, String name, Bundle params);

    Registration registerListener(String origin, Listener listener);

    /** Handle of a registered listener. */
    interface Registration {
    }

    /** Listener of analytics events for an origin. */
    interface Listener {
    }
}
