// Stand-in for the image loader's loading listener under obfuscated names: Universal Image
// Loader's listener, whose completion callback is c(uri, view, bitmap).
package o9;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class c_2 extends SimpleImageLoadingListener {

    /** Called when the image is loaded and shown. */
    public void c(String uri, View view, Bitmap bitmap) {
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        c(uri, view, bitmap);
    }
}
