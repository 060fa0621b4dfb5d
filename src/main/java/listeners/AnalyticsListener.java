/*
 * Declares one callback that receives an event as a key and value string.
 */
package listeners;

public interface AnalyticsListener {
    void onEvent(String key, String value);
}
