/*
 * Saves a bitmap as a JPEG in the background and then opens the share screen. onPreExecute names
 * the file and shows either a progress dialog or, when the overlay preference is on, an overlay
 * driven by a five-second countdown. doInBackground crops transparent borders and writes through
 * MediaStore on Android 10 and later, or straight to a file before that. In overlay mode the
 * result appears only once both the save and the countdown are over, tracked by the finished and
 * countdownOver flags.
 */
package app.grid.io;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.km.autobackgroundremover_native.AutoBgRemoverNdkClass;
import com.km.photogridbuilder.R;
import com.km.photogridbuilder.ShareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.grid.prefs.ColorPrefs;
import app.grid.ui.ProgressOverlay;

public class ImageSaveTask extends AsyncTask<Void, Void, Void> {

	private final Context context;
	private Bitmap bitmap;
	private boolean usingOverlay;
	private ProgressDialog progressDialog;
	private File outputFile;
	private ProgressOverlay container;
	private CountDownTimer progressTimer;
	private int progressValue;
	private boolean recycleOnFinish = true;
	private boolean skipSave = false;
	private File saveDirectory = ImageSaveTask.defaultSaveDirectory();
	private boolean saved = false;
	/** Set on the UI thread: doInBackground has returned, and the countdown is over. */
	private boolean finished, countdownOver;
	private Uri savedUri;
	private LinearLayout parentLayout;

	public ImageSaveTask(Context context, Bitmap bitmap,
						 LinearLayout parentLayout) {
		this.context = context;
		this.bitmap = bitmap;
		this.parentLayout = parentLayout;
	}

	/**
	 * Chooses DCIM/Camera if it exists, else the DCIM subfolder with the most entries, else the
	 * public Pictures folder. The strict > against a running max that starts at 0 means empty
	 * folders never win and ties keep the first folder listed; with folders of 3 and 7 entries,
	 * the one with 7 is returned. Two folder names are skipped case-insensitively.
	 */
	public static File defaultSaveDirectory() {
		File dcimDirectory = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// Look for the Camera
		File cameraDirectory = new File(dcimDirectory, "Camera");
		if (cameraDirectory.exists() && cameraDirectory.isDirectory()) {
			return cameraDirectory;
		} else {
			// If not, check if there's any folder
			File[] subDirs = dcimDirectory.listFiles();
			File fullestDir = null;
			if (subDirs != null && subDirs.length > 0) {
				int max = 0;
				for (File subDir : subDirs) {
					// Look for the folder with more items
					if (subDir.isDirectory() && subDir.listFiles().length > max
							&& !subDir.getName().equalsIgnoreCase(".thumbnails")
							&& !subDir.getName().equalsIgnoreCase("Facebook")) {
						max = subDir.listFiles().length;
						fullestDir = subDir;
					}
				}
			}
			if (fullestDir != null)
				return fullestDir;
			// Default to Pictures folder
			return Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		}
	}

	private void startCountdown() {

		// Ticks every 100 ms over 5000 ms, about 50 ticks of +2, so the bar reaches roughly 100
		// when the timer ends.
		progressTimer = new CountDownTimer(5000, 100) {
			public void onTick(long millisUntilFinished) {
				progressValue += 2;
				container.setProgress(progressValue, 1);
			}

			public void onFinish() {
				// A save that outlasts the 5 s keeps the full bar; onPostExecute calls this again.
				countdownOver = true;
				if (!finished)
					return;
				container.stopProgress();
				container.dismiss();
				if (saved) {
					Toast.makeText(context, context.getString(R.string.msg_photo_saved), Toast.LENGTH_LONG).show();
					Intent i = new Intent(context, ShareActivity.class);
					i.putExtra("imageUrl", outputFile.getAbsolutePath());
					context.startActivity(i);
				} else {
					Toast.makeText(context, context.getString(R.string.msg_saving_failed), Toast.LENGTH_LONG).show();
				}
			}
		}.start();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// A recycled bitmap is skipped, which leaves saved false, so the failure message is shown.
		if (bitmap.isRecycled())
			return null;
		FileOutputStream out = null;
		if (!outputFile.getParentFile().exists())
			outputFile.getParentFile().mkdirs();
		OutputStream imageOut = null;

		try {
			if (bitmap != null) {
				int pixelsData[] = new int[bitmap.getWidth() * bitmap.getHeight()];
				bitmap.getPixels(pixelsData, 0, bitmap.getWidth(), 0, 0,
						bitmap.getWidth(), bitmap.getHeight());
				// The native call returns the borders as left, right, top and bottom; with left 10
				// and right 110 the crop is 100 pixels wide. A zero or negative size keeps the
				// uncropped bitmap.
				int[] nCropBorders = AutoBgRemoverNdkClass.CropTransparentArea(pixelsData, bitmap.getWidth(), bitmap.getHeight());
				int nLeft = nCropBorders[0]; //Left pixel location
				int nRight = nCropBorders[1]; //Right pixel location
				int nTop = nCropBorders[2]; //Top pixel location
				int nBottom = nCropBorders[3]; // Bottom pixel location
				int nWidth = nRight - nLeft;
				int nHeight = nBottom - nTop;
				if (nWidth > 0 && nHeight > 0) {
					bitmap = Bitmap.createBitmap(bitmap, nLeft, nTop, nWidth,
							nHeight);
				}
			}

			try {
				// On Android 10 and later the image row is inserted first and its content Uri is
				// opened for writing, so MediaStore places the file under DCIM/<app name>.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					ContentResolver resolver = context.getContentResolver();
					ContentValues contentValues = new ContentValues();
					contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, outputFile.getName());
					contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
					contentValues.put(MediaStore.MediaColumns.ALBUM, context.getString(R.string.app_name));
					contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.getString(R.string.app_name));
					Uri imageUri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);
					savedUri = imageUri;
					// The file MediaStore writes, which the overlay path hands on as imageUrl.
					outputFile = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + File.separator + context.getString(R.string.app_name) + File.separator + outputFile.getName());
					imageOut = resolver.openOutputStream(imageUri);
				} else {
					// Before Android 10 the file is written directly, registered by its path in
					// the DATA column, and shared through a FileProvider Uri whose authority is
					// the package name plus .FileProvider.
					out = new FileOutputStream(outputFile);
					imageOut = out;

					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.ImageColumns.DATA, outputFile.getPath());
					values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, outputFile.lastModified());
					context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

					savedUri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", outputFile);
				}

				// Writes a JPEG at quality 90. saved becomes true only if compressing, flushing,
				// closing and the notify all finish without throwing.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, imageOut);
				imageOut.flush();
				imageOut.close();
				// Notify MediaStore about changes
				context.getContentResolver().notifyChange(savedUri, null);
				saved = true;
			} catch (Exception e) {
				e.printStackTrace();
				saved = false;
			} finally {
				// Closing again after a successful save has no effect.
				if (imageOut != null)
					try {
						imageOut.close();
					} catch (Exception e) {
					}
			}

		} catch (Exception e) {
			// The outer catch covers the crop step, so a failure there also skips the write and
			// reports failure.
			e.printStackTrace();
			saved = false;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// With the overlay, the countdown's onFinish shows the result instead, once both are over.
		finished = true;
		// If the countdown has already ended, its onFinish returned early, so it is called again
		// here to show the result. Otherwise the timer's own onFinish later sees finished set and
		// shows it. Both run on the UI thread, so the result is shown once.
		if (usingOverlay && countdownOver)
			progressTimer.onFinish();
		if (!usingOverlay) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (saved) {
				Toast.makeText(context, context.getString(R.string.msg_photo_saved), Toast.LENGTH_LONG).show();
				Intent i = new Intent(context, ShareActivity.class);
				// The dialog path passes the saved Uri as the intent data, whereas the overlay
				// path passes the absolute file path as the imageUrl extra.
				i.setData(savedUri);
				context.startActivity(i);
			} else
				Toast.makeText(context, context.getString(R.string.msg_saving_failed), Toast.LENGTH_LONG).show();
		}

		// Recycles whatever bitmap the task holds at the end. When no crop was made, this is the
		// caller's own bitmap, so the caller must not draw it afterwards.
		if (this.bitmap != null && recycleOnFinish) {
			this.bitmap.recycle();
			this.bitmap = null;
		}

		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		// The name is the app name followed by the current time in milliseconds, so saves made in
		// different milliseconds get different files.
		String imageName = context.getString(R.string.app_name) + System.currentTimeMillis() + ".jpg";
		outputFile = new File(saveDirectory, imageName);
		usingOverlay = ColorPrefs.isOverlayEnabled(context);
		if (!usingOverlay) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(context.getString(R.string.saving_image));
			progressDialog.show();
		} else {
			// The overlay needs the context to be an Activity; any other Context fails this cast.
			container = new ProgressOverlay((Activity) context, parentLayout);
			container.showMessage(context.getString(R.string.text_saving));
			startCountdown();
		}
	}

}
