/*
 * Keeps a static reference to the running Application for code with no context of its own, and
 * sets up the Universal Image Loader singleton when the app starts.
 */
package com.km.photogridbuilder;

import android.app.Application;


import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application object: gives static code a context through getInstance() and sets up the
 * image loader once per process.
 */
public class ApplicationController extends Application {

	private static ApplicationController instance;

	/**
	 * Returns null until onCreate has run.
	 */
	public static ApplicationController getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the loader is set up, so getInstance works from the very start.
		instance = this;
		// A host that makes a new application per run keeps the loader: set it up again for this one.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
