/*
 * Turns one of the app's files into a content Uri through androidx FileProvider. It uses the
 * application instance as context and a fixed authority.
 */
package com.km.photogridbuilder.utils;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.km.photogridbuilder.ApplicationController;

import java.io.File;

/** Content Uris of the app's files, served by its FileProvider, for sharing them. */
public class CustomProvider {

	public static Uri getUri(File file) {
		// The file must lie under a path the provider shares, or getUriForFile throws
		// IllegalArgumentException.
		return FileProvider.getUriForFile(ApplicationController.getInstance(), "com.km.photogridbuilder.FileProvider", file);
	}
}
