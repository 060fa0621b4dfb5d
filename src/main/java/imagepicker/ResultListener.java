/*
 * Supplies a default onEvent that forwards both arguments to onResult, so an implementer need only
 * write onResult.
 */
package imagepicker;

import listeners.AnalyticsListener;

/** The picker screen's name for AnalyticsListener: the picked path and the photo's page link. */
public interface ResultListener extends AnalyticsListener {
    void onResult(String path, String photoPageUrl);

    default void onEvent(String path, String photoPageUrl) {
        onResult(path, photoPageUrl);
    }
}
