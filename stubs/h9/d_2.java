// Stand-in for the image loader that the app calls under obfuscated names: a thin adapter that
// hands every call on to Universal Image Loader (com.nostra13.universalimageloader).
package h9;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {

    private static final d_2 INSTANCE = new d_2();

    /** The one loader of the process (ApplicationController initialises it). */
    public static d_2 k() {
        return INSTANCE;
    }

    /** Shows the image at uri in the view. */
    public void g(String uri, ImageView view, c_2 options) {
        ImageLoader.getInstance().displayImage(uri, view, options.options);
    }

    /** Shows the image at uri in the view and tells the listener when it is loaded. */
    public void h(String uri, ImageView view, c_2 options, o9.c_2 listener) {
        ImageLoader.getInstance().displayImage(uri, view, options.options, listener);
    }
}
