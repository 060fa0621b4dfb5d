/*
 * Single-method callback; BackgroundController calls it with the saved file's path.
 */
package listeners;

/** Told the path of the image that the user picked. */
public interface ImageResultListener {
    void onImageResult(String path);
}
