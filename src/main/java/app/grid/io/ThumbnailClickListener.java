/*
 * Only onItemPicked must be implemented; onThumbnailClick forwards the same index to it.
 */
package app.grid.io;

/** Told which thumbnail of a {@link ThumbnailPicker} strip was tapped (its index in the id array). */
public interface ThumbnailClickListener {
	void onItemPicked(int index);

	default void onThumbnailClick(int index) { onItemPicked(index); }
}
