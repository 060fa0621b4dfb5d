/*
 * A singleton bitmap cache backed by an LruCache that holds up to an eighth of the heap, measured
 * in bytes. get decodes full-size files on the calling thread and caches them by path. loadInto
 * caches subsampled thumbnails under path#size, decodes them on a two-thread pool and posts each
 * result to the main thread, where it is shown only if the view still wants that path. The task
 * list lets clearQueue or cancelAllTasks cancel queued work, and destroy also drops the singleton.
 */
package cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Bitmaps of image files, kept by path in a memory cache and decoded from the file on a miss.
 * Screens load thumbnails into views through a queue of background tasks.
 */
public class BitmapCache {

	private static BitmapCache instance;

	/**
	 * Capacity is maxMemory/8 bytes, capped at Integer.MAX_VALUE; a 256 MB heap gives 32 MB.
	 * sizeOf charges each bitmap its byte count, so eviction is driven by memory use rather than
	 * entry count.
	 */
	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ExecutorService executor;
	private final List<Future<?>> tasks = new ArrayList<>();

	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/** The bitmap of the file at path, from memory or decoded; null when it cannot be read. */
	public Bitmap get(String path) {
		if (path == null) {
			return null;
		}
		Bitmap bitmap = memory.get(path);
		// A recycled bitmap still in the cache counts as a miss and is replaced by a fresh decode.
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null) {
				memory.put(path, bitmap);
			}
		}
		return bitmap;
	}

	public Bitmap loadBitmap(String path) {
		return get(path);
	}

	public Bitmap getBitmap(String path) {
		return get(path);
	}

	/** Decodes a thumbnail of about size pixels in the background and shows it in the view. */
	public synchronized void loadInto(final String path, final ImageView view, final int size) {
		// The tag records the newest path this view wants; the posted callback compares against
		// it, so a recycled view does not show an older load.
		view.setTag(path);
		// Thumbnails are keyed by path and size, so one file at two sizes gets two entries, both
		// separate from get()'s full-size entry.
		final String key = path + "#" + size;
		Bitmap cached = memory.get(key);
		if (cached != null && !cached.isRecycled()) {
			view.setImageBitmap(cached);
			return;
		}
		// Clearing the image stops a recycled view from showing its previous bitmap while the new
		// one decodes.
		view.setImageDrawable(null);
		if (executor == null) {
			executor = Executors.newFixedThreadPool(2);
		}
		tasks.add(executor.submit(new Runnable() {
			@Override
			public void run() {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass fills only outWidth and outHeight and allocates no pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				options.inSampleSize = 1;
				// Doubles the sample size while both halved sides stay at least size. For a
				// 4000x3000 image at size 360 the sample goes to 2, 4 and then 8, and stops
				// because 3000/16 = 187 < 360, which decodes a 500x375 bitmap.
				while (options.outWidth / (options.inSampleSize * 2) >= size
						&& options.outHeight / (options.inSampleSize * 2) >= size) {
					options.inSampleSize *= 2;
				}
				options.inJustDecodeBounds = false;
				final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
				// A file that cannot be decoded leaves the view empty and caches nothing.
				if (bitmap == null) {
					return;
				}
				memory.put(key, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (path.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		}));
	}

	/** Drops the loads that have not started yet. */
	public synchronized void clearQueue() {
		for (Future<?> task : tasks) {
			// cancel(false) stops only tasks that have not started; running decodes finish and may
			// still set their view.
			task.cancel(false);
		}
		tasks.clear();
	}

	/** Stops every load, running ones too. */
	public synchronized void cancelAllTasks() {
		for (Future<?> task : tasks) {
			task.cancel(true);
		}
		tasks.clear();
	}

	public void clearMemoryCache() {
		memory.evictAll();
	}

	/** Bitmaps are only kept in memory, so there is no disk copy to clear. */
	public void clearDiskCache() {
	}

	/** Stops the loads and frees the cache; the next getInstance() starts a fresh one. */
	public void destroy() {
		// The singleton is cleared under the class lock, the same lock the static synchronized
		// getInstance uses, so no caller gets this instance after the check.
		cancelAllTasks();
		clearMemoryCache();
		synchronized (BitmapCache.class) {
			if (instance == this) {
				instance = null;
			}
		}
		if (executor != null) {
			// shutdownNow interrupts any running decodes; because instance was cleared, the next
			// getInstance creates a new cache with its own executor.
			executor.shutdownNow();
		}
	}

	public void release() {
		destroy();
	}
}
