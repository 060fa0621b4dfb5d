/*
 * Runs FileHelper.copy off the main thread and delivers the result on the main thread through the
 * callback. The folder is computed once, when the class loads, from the application instance.
 */
package files;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.km.photogridbuilder.ApplicationController;

import java.io.File;

/**
 * Copies a picked image into the app's picked-images folder in the background, then reports the
 * copy to the callback (null and false when the Uri could not be read).
 */
public class ImageImportTask extends AsyncTask<Void, Void, File> {

	/** The folder that holds the imported images (.jpg); the auto-collage service reads it. */
	public static String pickedDir = new File(ApplicationController.getInstance()
			.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picked").getAbsolutePath();

	/** The callback as a lambda takes it. */
	public interface ImportListener {
		void onImported(Uri uri, File file, boolean success);
	}

	/** The callback as the editors subclass it: override onImported or onImportFinished. */
	public abstract static class ImportCallback implements ImportListener {
		/**
		 * Passes the call on to onImportFinished, so a subclass can override whichever method it
		 * prefers.
		 */
		@Override
		public void onImported(Uri uri, File file, boolean success) {
			onImportFinished(uri, file, success);
		}

		public void onImportFinished(Uri uri, File file, boolean success) {
		}
	}

	private final Context context;
	private final Uri uri;
	private final ImportListener callback;

	public ImageImportTask(Context context, Uri uri, ImportListener callback) {
		// Keeps the application context, so a running task does not hold on to an Activity.
		this.context = context.getApplicationContext();
		this.uri = uri;
		this.callback = callback;
	}

	@Override
	protected File doInBackground(Void... params) {
		if (uri == null) {
			// A null Uri reports failure without touching the disk.
			return null;
		}
		// Timestamped names keep each import separate, and copy creates the folder when it is
		// missing.
		File file = new File(pickedDir, System.currentTimeMillis() + ".jpg");
		return FileHelper.copy(context, uri, file) ? file : null;
	}

	@Override
	protected void onPostExecute(File file) {
		if (callback != null) {
			// Success means only that a file came back from the copy.
			callback.onImported(uri, file, file != null);
		}
	}
}
