/*
 * Static helpers used across the editors. getFileFromUri tries the cheaper answers first and falls
 * back to copying through copy, which ImageImportTask also calls. prepareForSave converts a bitmap
 * only when it needs to.
 */
package files;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers shared by the editors: installed-app check, the file behind a Uri, and a bitmap
 * made ready to be written.
 */
public class FileHelper {

	/**
	 * getPackageInfo throws for an unknown package, so reaching the return means the package is
	 * installed.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return isPackageInstalled(context, packageName);
	}

	/**
	 * The file that holds the Uri's image: the path of a file Uri, the file behind one of this
	 * app's FileProvider Uris, the MediaStore file of a gallery Uri, or else a copy of the content
	 * in the cache folder. Never null.
	 */
	public static File getFileFromUri(Context context, Uri uri) {
		// A Uri with no scheme is treated as a plain path.
		if (uri == null || uri.getScheme() == null || "file".equals(uri.getScheme())) {
			return new File(uri == null || uri.getPath() == null ? "" : uri.getPath());
		}
		// Only the authority made from this app's package name plus .FileProvider is resolved
		// directly.
		if ((context.getPackageName() + ".FileProvider").equals(uri.getAuthority())) {
			return FileProvider.getFileForUri(uri);
		}
		try (Cursor cursor = context.getContentResolver().query(uri,
				new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
			if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
				File file = new File(cursor.getString(0));
				// A MediaStore path that cannot be read falls through to the copy instead of being
				// returned.
				if (file.canRead()) {
					return file;
				}
			}
		} catch (Exception e) {
			// A failed query is logged, and the copy is tried instead.
			e.printStackTrace();
		}
		// The folder and file names come from the current time, and this path is returned whether
		// or not the copy succeeded.
		File copy = new File(new File(context.getCacheDir(), "Import_" + System.currentTimeMillis()),
				System.currentTimeMillis() + ".png");
		copy(context, uri, copy);
		return copy;
	}

	public static File getFile(Context context, Uri uri) {
		return getFileFromUri(context, uri);
	}

	/** Copies the Uri's content to target (its folder is made); false when it cannot be read. */
	static boolean copy(Context context, Uri uri, File target) {
		// Missing folders are created first, so a new timestamped folder can be written to.
		target.getParentFile().mkdirs();
		try (InputStream in = context.getContentResolver().openInputStream(uri);
				OutputStream out = new FileOutputStream(target)) {
			byte[] buffer = new byte[8192];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** An ARGB_8888 bitmap of the image, so that its transparency survives a PNG write. */
	public static Bitmap prepareForSave(Bitmap bitmap) {
		// An ARGB_8888 bitmap is returned as is, not copied, so the caller still shares it.
		if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
			return bitmap;
		}
		return bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}
}
