/*
 * decodeUri does all the work in two passes over fresh content-resolver streams. The first pass
 * reads only the size, and the second decodes with the chosen sample size. decodeFile turns a path
 * string into a Uri first, and the four load methods are plain aliases. Any exception in either
 * pass is printed and becomes null.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

/**
 * Sampled decodes: an image read at the largest power-of-two reduction that still covers about
 * reqWidth x reqHeight, so that big photos do not fill the memory. Null when it cannot be read.
 */
public class BitmapLoader {

	public static Bitmap decodeUri(Context context, Uri uri, int reqWidth, int reqHeight) {
		if (uri == null) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(context, uri, options);
			int sample = 1;
			// Doubles the sample while halving once more still meets both requests, which should
			// be above 0. Example: 4000 x 3000 with a 1000 x 1000 request gives sample 2, because
			// 1000 x 750 would fall short.
			while (options.outWidth / (sample * 2) >= reqWidth
					&& options.outHeight / (sample * 2) >= reqHeight) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			return decode(context, uri, options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws Exception {
		// Each pass opens its own stream, since the first pass consumes its stream.
		// try-with-resources closes both.
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in, null, options);
		}
	}

	/** A path, or a Uri written as a string. */
	public static Bitmap decodeFile(Context context, String path, int reqWidth, int reqHeight) {
		if (path == null) {
			return null;
		}
		Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
		return decodeUri(context, uri, reqWidth, reqHeight);
	}

	public static Bitmap loadScaled(Context context, Uri uri, int reqWidth, int reqHeight) {
		return decodeUri(context, uri, reqWidth, reqHeight);
	}

	public static Bitmap loadScaled(Context context, String path, int reqWidth, int reqHeight) {
		return decodeFile(context, path, reqWidth, reqHeight);
	}

	public static Bitmap loadSampled(Context context, Uri uri, int reqWidth, int reqHeight) {
		return decodeUri(context, uri, reqWidth, reqHeight);
	}

	public static Bitmap loadBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {
		return decodeUri(context, uri, reqWidth, reqHeight);
	}
}
