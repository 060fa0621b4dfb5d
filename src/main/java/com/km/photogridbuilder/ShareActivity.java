/*
 * Opens the image viewer for an image that was just saved. It finds the image's file path in one
 * of two ways: from the imageUrl string extra, or by resolving the intent's Uri. It stores that
 * path as the imgPath extra on the same intent before ImageDisplayScreen's setup runs.
 */
package com.km.photogridbuilder;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * The screen a save ends on: ImageDisplayScreen for the image just saved, which ImageSaveTask
 * names by the extra imageUrl (a file path) or by the intent's data (the Uri it was saved under).
 */
public class ShareActivity extends ImageDisplayScreen {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		String imagePath = intent.getStringExtra("imageUrl");
		// The Uri is used only when no imageUrl extra was given. If neither source is present, the
		// path stays null.
		if (imagePath == null && intent.getData() != null) {
			imagePath = filePath(intent.getData());
		}
		// This is set before super.onCreate, so the extra is already on the intent when the parent
		// screen's setup runs.
		intent.putExtra("imgPath", imagePath);
		super.onCreate(savedInstanceState);
	}

	/** The file behind a file Uri or a MediaStore Uri; null when the Uri names none. */
	private String filePath(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Queries only the DATA column. Try-with-resources closes the cursor. Any RuntimeException
		// from the resolver, such as a SecurityException, returns null.
		try (Cursor cursor = getContentResolver().query(uri,
				new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
			return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
