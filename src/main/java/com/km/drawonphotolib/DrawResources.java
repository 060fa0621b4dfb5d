/*
 * Republishes three drawable resource ids from R as public static int constants; each value is the
 * resource id, not a loaded picture.
 */
package com.km.drawonphotolib;

/** The bundled shape pictures that the brush preview draws for the heart, star and triangle types. */
public class DrawResources {
	public static final int draw_on_photo_lib_heart = R.drawable.draw_on_photo_lib_heart;
	public static final int draw_on_photo_lib_star = R.drawable.draw_on_photo_lib_star;
	public static final int draw_on_photo_lib_triangle = R.drawable.draw_on_photo_lib_triangle;
}
