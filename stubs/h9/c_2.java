// Stand-in for the image loader's display options under obfuscated names: hands on to
// Universal Image Loader's DisplayImageOptions and its builder.
package h9;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {

    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a_2 {

        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** The image shown while loading. */
        public a_2 C(int resId) {
            builder.showImageOnLoading(resId);
            return this;
        }

        /** The image shown when loading fails. */
        public a_2 A(int resId) {
            builder.showImageOnFail(resId);
            return this;
        }

        /** Whether loaded images stay in the memory cache. */
        public a_2 x(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public c_2 t() {
            return new c_2(builder.build());
        }
    }
}
