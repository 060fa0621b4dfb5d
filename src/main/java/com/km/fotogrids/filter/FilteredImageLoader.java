/*
 * Renders filter previews of one shared source bitmap into ImageViews off the UI thread. display
 * first looks for a filtered bitmap in a weak-reference cache keyed only by FilterEffect. On a
 * miss it pushes a LoadTask onto a stack-based TaskQueue, dropping any pending task for the same
 * view, and starts the single LoaderThread on the first request. That thread pops the newest task,
 * runs applyFilter on the bitmap given to setSourceBitmap and stores the result in the cache. If
 * the view's tag still names that filter, it posts a BitmapDisplayer to the view's Activity; the
 * task stack and cache map are the state shared with the UI thread.
 */
package com.km.fotogrids.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import com.km.fotogrids.filter.FilterEffects.FilterEffect;

import imagefilters.BitmapFilters;

/**
 * One instance owns one loader thread. setSourceBitmap should be called before the first display,
 * since a null source makes every filter yield null.
 */
public class FilteredImageLoader {
	/**
	 * Weak references let the collector reclaim filtered bitmaps. display queues a new load when
	 * one is gone. Synchronized, as the loader thread, the UI thread and CacheClearTask all use it.
	 */
	private Map<FilterEffect, WeakReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<FilterEffect, WeakReference<Bitmap>>());
	private File cacheDir;
	int maxSize;
	int quality;
	int loadCount = 1;
	/**
	 * Drawable resource that BitmapDisplayer shows when a filter yields no bitmap; 0 means the
	 * view keeps its current image.
	 */
	final int placeholderRes;

	/**
	 * Pending requests, filled by display callers through enqueueLoad and drained by loaderThread.
	 */
	TaskQueue taskQueue = new TaskQueue();
	/**
	 * Created here but started only by enqueueLoad, so an instance that never misses the cache
	 * never runs a thread.
	 */
	LoaderThread loaderThread = new LoaderThread();
	/**
	 * Input to every filter in applyFilter; written through setSourceBitmap and read on the loader
	 * thread.
	 */
	Bitmap sourceBitmap;

	@SuppressWarnings("static-access")
	public FilteredImageLoader(Context context, int placeHolderRes,
			int maxImgSize, int imgQuality) {
		this.maxSize = maxImgSize;
		this.quality = imgQuality;
		// One step below normal priority, so filtering competes less with the UI thread.
		loaderThread.setPriority(Thread.NORM_PRIORITY - 1);
		// Find the dir to save cached images
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED))
			cacheDir = new File(
					android.os.Environment.getExternalStorageDirectory(),
					"/dexati/filters/cache");
		else
			cacheDir = context.getCacheDir();

		if (!cacheDir.exists())
			cacheDir.mkdirs();

		placeholderRes = placeHolderRes;
	}

	/**
	 * Removes any queued request for the same view before pushing, so a reused view has at most
	 * one pending filter, the latest one asked for.
	 */
	private void enqueueLoad(FilterEffect filter, String key, Context context,
			ImageView target, View placeholder) {
		taskQueue.cancelFor(target);
		LoadTask task = new LoadTask(filter, key, target, placeholder);

		// The push and notifyAll happen under the stack's monitor, the same one the loader holds
		// for its size check and wait.
		synchronized (taskQueue.tasks) {
			taskQueue.tasks.push(task);
			taskQueue.tasks.notifyAll();
		}

		// Start thread if it's not started yet
		if (loaderThread.getState() == Thread.State.NEW)
			loaderThread.start();
	}

	/**
	 * The caller must set target's tag to filter, as the loader shows a result only while the tag
	 * still equals it. Example: tag Sepia, empty cache: the placeholder is shown and a Sepia task
	 * queued; if the view is then rebound to Blur, that display call removes the queued Sepia
	 * task.
	 */
	public void display(FilterEffect filter, String key, Context context,
			ImageView target, View placeholder) {

		WeakReference<Bitmap> bitmapWeakReference = cache.get(filter);
		Bitmap bitmap = null;
		if (bitmapWeakReference != null)
			bitmap = bitmapWeakReference.get();

		// A miss covers three cases: no entry, an entry whose bitmap the collector reclaimed, or
		// an entry stored for a filter that produced null.
		if (bitmap == null) {
			if (placeholder != null) {
				// An existing entry hides the placeholder while the filter is recomputed; only a
				// filter with no entry shows it.
				if (bitmapWeakReference != null && cache.containsKey(filter))
					placeholder.setVisibility(View.GONE);
				else
					placeholder.setVisibility(View.VISIBLE);
			}
			enqueueLoad(filter, key, context, target, placeholder);
		} else {
			if (placeholder != null) {
				placeholder.setVisibility(View.GONE);
			}
			// Show the cached filtered bitmap
			target.setImageBitmap(bitmap);
		}
	}

	/**
	 * Returns at once; the map and folder are emptied later on a background thread, so a display
	 * call right after can still hit old entries.
	 */
	public void clearCache() {
		new CacheClearTask().execute();
	}

	public class CacheClearTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// Clear the in-memory cache map and the files in the cache
			// directory
			cache.clear();

			// listFiles returns null when the folder is missing or unreadable, hence the check.
			// Only entries directly inside are deleted, and a non-empty subfolder fails to delete.
			File[] files = cacheDir.listFiles();
			if (files != null) {
				for (File f : files) {
					f.delete();
				}
			}
			return null;
		}
	}

	/**
	 * The result depends only on filter and the bitmap from setSourceBitmap. It is null when no
	 * source is set, when the filter has no branch below, or when a filter throws or runs out of
	 * memory. Original returns the source object itself.
	 */
	public Bitmap applyFilter(FilterEffect filter, String path) {
		Bitmap img = null;

		try {
			if (sourceBitmap != null) {
				img = sourceBitmap;
				if (filter == FilterEffect.Original) {
					// The original keeps the source bitmap
				} else if (filter == FilterEffect.Sepia) {
					img = BitmapFilters.sepia(img);
				} else if (filter == FilterEffect.Saturate) {
					img = BitmapFilters.saturate(img, -70);
				} else if (filter == FilterEffect.Contrast) {
					img = BitmapFilters.contrast(img, 70);
				} else if (filter == FilterEffect.Sharpen) {
					img = BitmapFilters.sharpen(img);
				} else if (filter == FilterEffect.Blur) {
					img = BitmapFilters.blur(img, 5);
				} else if (filter == FilterEffect.Gama) {
					img = BitmapFilters.gamma(img, 15);
				} else if (filter == FilterEffect.Posterize) {
					img = BitmapFilters.posterize(img, 8);
				} else if (filter == FilterEffect.Invert) {
					img = BitmapFilters.invert(img);
				} else if (filter == FilterEffect.Alpha) {
					img = BitmapFilters.alpha(img, 10);
				} else if (filter == FilterEffect.Brighten) {
					img = BitmapFilters.brighten(img, 30);
				} else if (filter == FilterEffect.BoostRed) {
					img = BitmapFilters.boostRed(img);
				} else if (filter == FilterEffect.Adjust) {
					img = BitmapFilters.adjust(img);
				} else if (filter == FilterEffect.Slumber) {
					img = BitmapFilters.colorShift(img, 0, 0, -30);
				} else if (filter == FilterEffect.Perpeta) {
					img = BitmapFilters.colorShift(img, 28, 22, -16);
				} else if (filter == FilterEffect.Greenish) {
					img = BitmapFilters.colorShift(img, -14, 24, -15);
				} else if (filter == FilterEffect.Expose) {
					img = BitmapFilters.expose(img, 10);
				} else if (filter == FilterEffect.Lomo) {
					img = BitmapFilters.lomo(img);
				} else if (filter == FilterEffect.EarlyBird) {
					img = BitmapFilters.earlyBird(img);
				} else if (filter == FilterEffect.EarlyBird2) {
					img = BitmapFilters.earlyBird2(img);
				} else if (filter == FilterEffect.Anna1) {
					img = BitmapFilters.anna1(img);
				} else if (filter == FilterEffect.Anna2) {
					img = BitmapFilters.anna2(img);
				} else if (filter == FilterEffect.Sepia2) {
					img = BitmapFilters.sepia2(img);
				} else if (filter == FilterEffect.Bluegreen) {
					img = BitmapFilters.blueGreen(img);
				} else if (filter == FilterEffect.Pop1) {
					img = BitmapFilters.pop1(img);
				} else if (filter == FilterEffect.Pop2) {
					img = BitmapFilters.pop2(img);
				} else if (filter == FilterEffect.RedScale) {
					img = BitmapFilters.redScale(img);
				} else if (filter == FilterEffect.Gray) {
					img = BitmapFilters.gray(img);
				} else if (filter == FilterEffect.Toster) {
					img = BitmapFilters.toster(img);
				} else if (filter == FilterEffect.DXeffect1) {
					img = BitmapFilters.dxEffect1(img);
				} else if (filter == FilterEffect.DXeffect2) {
					img = BitmapFilters.dxEffect2(img);
				} else if (filter == FilterEffect.DXeffect3) {
					img = BitmapFilters.dxEffect3(img);
				} else if (filter == FilterEffect.DXeffect4) {
					img = BitmapFilters.dxEffect4(img);
				} else if (filter == FilterEffect.DXeffect5) {
					img = BitmapFilters.dxEffect5(img);
				} else if (filter == FilterEffect.DXeffect6) {
					img = BitmapFilters.dxEffect6(img);
				} else if (filter == FilterEffect.DXeffect7) {
					img = BitmapFilters.dxEffect7(img);
				} else if (filter == FilterEffect.DXeffect8) {
					img = BitmapFilters.dxEffect8(img);
				} else if (filter == FilterEffect.DXeffect9) {
					img = BitmapFilters.dxEffect9(img);
				} else if (filter == FilterEffect.DXeffect10) {
					img = BitmapFilters.dxEffect10(img);
				} else if (filter == FilterEffect.DXeffect11) {
					img = BitmapFilters.dxEffect11(img);
				} else if (filter == FilterEffect.DXeffect12) {
					img = BitmapFilters.dxEffect12(img);
				} else if (filter == FilterEffect.DXeffect13) {
					img = BitmapFilters.dxEffect13(img);
				} else if (filter == FilterEffect.DXeffect14) {
					img = BitmapFilters.dxEffect14(img);
				} else if (filter == FilterEffect.DXeffect15) {
					img = BitmapFilters.dxEffect15(img);
				} else if (filter == FilterEffect.DXeffect16) {
					img = BitmapFilters.dxEffect16(img);
				} else if (filter == FilterEffect.DXeffect17) {
					img = BitmapFilters.dxEffect17(img);
				} else if (filter == FilterEffect.DXeffect18) {
					img = BitmapFilters.dxEffect18(img);
				} else if (filter == FilterEffect.DXeffect19) {
					img = BitmapFilters.dxEffect19(img);
				} else if (filter == FilterEffect.DXeffect20) {
					img = BitmapFilters.dxEffect20(img);
				} else if (filter == FilterEffect.DXeffect21) {
					// img still refers to sourceBitmap here, so these branches get the same input
					// as the ones above.
					img = BitmapFilters.dxEffect21(sourceBitmap);
				} else if (filter == FilterEffect.DXeffect22) {
					img = BitmapFilters.dxEffect22(sourceBitmap);
				} else if (filter == FilterEffect.DXeffect23) {
					img = BitmapFilters.dxEffect23(sourceBitmap);
				} else if (filter == FilterEffect.DXeffect24) {
					img = BitmapFilters.dxEffect24(sourceBitmap);
				} else if (filter == FilterEffect.DXeffect25) {
					img = BitmapFilters.dxEffect25(sourceBitmap);
				} else if (filter == FilterEffect.DXeffect26) {
					img = BitmapFilters.dxEffect26(sourceBitmap);
				} else if (filter == FilterEffect.DXeffect27) {
					img = BitmapFilters.dxEffect27(sourceBitmap);
				} else if (filter == FilterEffect.DXeffect28) {
					img = BitmapFilters.dxEffect28(sourceBitmap);
				} else if (filter == FilterEffect.DXeffect29) {
					img = BitmapFilters.dxEffect29(sourceBitmap);
				} else if (filter == FilterEffect.DXeffect30) {
					img = BitmapFilters.dxEffect30(sourceBitmap);
				} else if (filter == FilterEffect.DXeffect31) {
					img = BitmapFilters.dxEffect31(sourceBitmap);
				} else if (filter == FilterEffect.DXeffect32) {
					img = BitmapFilters.dxEffect32(sourceBitmap);
				} else if (filter == FilterEffect.DXeffect33) {
					img = BitmapFilters.dxEffect33(sourceBitmap);
				} else if (filter == FilterEffect.DXeffect34) {
					img = BitmapFilters.dxEffect34(sourceBitmap);
				} else if (filter == FilterEffect.DXeffect35) {
					img = BitmapFilters.dxEffect35(sourceBitmap);
				} else if (filter == FilterEffect.DXeffect36) {
					img = BitmapFilters.dxEffect36(sourceBitmap);
				} else if (filter == FilterEffect.DXeffect37) {
					img = BitmapFilters.dxEffect37(sourceBitmap);
				} else if (filter == FilterEffect.DXeffect38) {
					img = BitmapFilters.dxEffect38(sourceBitmap);
				} else if (filter == FilterEffect.DXeffect39) {
					img = BitmapFilters.dxEffect39(sourceBitmap);
				} else {
					img = null;
				}
			}
		} catch (Exception | OutOfMemoryError ex) {
			ex.printStackTrace();
			img = null;
		}
		return img;
	}

	/**
	 * Replacing the source leaves the cache alone, so display can keep returning bitmaps filtered
	 * from the earlier source until clearCache runs or the collector reclaims them.
	 */
	public void setSourceBitmap(Bitmap bitmap) {
		sourceBitmap = bitmap;
	}

	/**
	 * One queued request; cancelFor matches it by target, and target receives the result.
	 */
	private class LoadTask {
		public FilterEffect filter;
		public ImageView target;
		public String key;
		public View placeholder;

		public LoadTask(FilterEffect filter, String key, ImageView target,
				View placeholder) {
			this.filter = filter;
			this.target = target;
			this.key = key;
			this.placeholder = placeholder;
		}
	}

	/**
	 * Posted to the UI thread because views are only touched there. It always hides the
	 * placeholder, then shows the bitmap or the fallback resource.
	 */
	class BitmapDisplayer implements Runnable {
		Bitmap bitmap;
		ImageView imageView;
		View placeholder;

		public BitmapDisplayer(Bitmap bitmap, ImageView imageView, View placeholder) {
			this.bitmap = bitmap;
			this.imageView = imageView;
			this.placeholder = placeholder;
		}

		public void run() {
			try {
				if (placeholder != null)
					placeholder.setVisibility(View.GONE);

				// With a null bitmap and placeholderRes 0, the view keeps whatever it already
				// shows.
				if (bitmap != null)
					imageView.setImageBitmap(bitmap);
				else if (placeholderRes != 0)
					imageView.setImageResource(placeholderRes);
			} catch (OutOfMemoryError e) {
				// If setting the image runs out of memory, this bitmap's pixels are freed and a
				// collection is requested before logging.
				if (bitmap != null)
					bitmap.recycle();
				bitmap = null;
				System.gc();
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A stack, not a queue: the loader takes the newest request first, so with tasks for A, B and
	 * C pending, C is filtered first.
	 */
	class TaskQueue {
		private Stack<LoadTask> tasks = new Stack<LoadTask>();

		/**
		 * Matches by view identity and removes every task aimed at view; an exception is logged
		 * and swallowed, leaving the remaining tasks in place.
		 */
		public void cancelFor(ImageView view) {
			int i = 0;
			try {
				// The index is not advanced after a removal, because the next element shifts down
				// into slot i. The lock keeps the loader from popping during the scan.
				synchronized (tasks) {
					while (i < tasks.size()) {
						if (tasks.get(i).target == view) {
							tasks.remove(i);
							continue;
						}
						i++;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * enqueueLoad starts it only while its state is NEW, so it runs at most once per loader. It
	 * loops until interrupted or until an InterruptedException or OutOfMemoryError escapes.
	 */
	class LoaderThread extends Thread {
		public void run() {
			LoadTask task;
			try {
				while (true) {
					// Wait for more filter requests; the check is made under the lock that push and
					// notifyAll take, so a request cannot slip in between it and the wait.
					synchronized (taskQueue.tasks) {
						if (taskQueue.tasks.size() == 0)
							taskQueue.tasks.wait();
					}

					// Checked again because wait can return with the stack still empty, for a
					// spurious wakeup or a task cancelled meanwhile.
					if (taskQueue.tasks.size() != 0) {
						// Take the last filter requested
						synchronized (taskQueue.tasks) {
							task = taskQueue.tasks.pop();
						}

						// Runs outside the lock, so display calls can push and cancel while a
						// filter is computed.
						Bitmap bitmap = applyFilter(task.filter, task.key);

						// place applied filter to cache map..
						cache.put(task.filter, new WeakReference<Bitmap>(
								bitmap));

						// The tag must be a FilterEffect, or the cast fails; a view rebound to
						// another filter meanwhile does not get this bitmap.
						if (((FilterEffect) task.target.getTag())
								.equals(task.filter)) {
							// finally display applied filter..
							BitmapDisplayer displayer = new BitmapDisplayer(bitmap,
									task.target, task.placeholder);
							// The view's context must be an Activity, because runOnUiThread is
							// reached through it.
							Activity activity = (Activity) task.target.getContext();
							activity.runOnUiThread(displayer);
						}
					}
					// Thread.interrupted clears the flag as it reads it; an interrupt during wait
					// instead ends the thread through the InterruptedException branch.
					if (Thread.interrupted())
						break;
				}
			} catch (InterruptedException e) {
			} catch (OutOfMemoryError e) {
				// Logs, requests a collection and lets the thread end.
				e.printStackTrace();
				System.gc();
			}
		}
	}
}
