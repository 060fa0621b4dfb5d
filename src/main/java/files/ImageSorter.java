/*
 * Sorts the given array in place and returns it, with the latest modification time first.
 */
package files;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/** Orders image files newest first, by the time they were last written. */
public class ImageSorter {

	public static File[] sort(File[] files) {
		Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
		return files;
	}
}
