/*
 * Supplies a default onImageResult that forwards the path to onSelected, so implementers write
 * only onSelected.
 */
package imagepicker;

import listeners.ImageResultListener;

/** The picker screen's name for ImageResultListener: a pick arrives as onSelected. */
public interface SelectionCallback extends ImageResultListener {
    void onSelected(String path);

    default void onImageResult(String path) {
        onSelected(path);
    }
}
