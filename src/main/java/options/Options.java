/*
 * Immutable animation-style settings produced by a fluent Builder. Each setter on the Builder
 * stores one value and returns the same builder, and build copies every field into a new Options
 * through the static read accessors. Unset values keep the Builder defaults: scale 1, transform
 * null, numbers 0 and flags false. Because the values are copied, changing the builder after build
 * does not alter an Options already built, and one builder can produce several objects.
 */
package options;

import o3.Transformation;

public final class Options {

    private final int delay;
    private final boolean enabled;
    private final boolean loop;
    private final boolean smooth;
    private final Transformation transform;
    private final boolean reverse;
    private final int maxCount;
    private final int scale;


    /**
     * Private, so build is the only way to get an instance; each field is read once from the
     * builder.
     */
    private Options(Builder builder) {

        enabled = Builder.readEnabled(builder);
        maxCount = Builder.readMaxCount(builder);
        loop = Builder.readLoop(builder);
        scale = Builder.readScale(builder);
        transform = Builder.readTransform(builder);
        smooth = Builder.readSmooth(builder);
        reverse = Builder.readReverse(builder);
        delay = Builder.readDelay(builder);
    }

    public int getScale() { return scale; }

    public int getMaxCount() { return maxCount; }

    public Transformation getTransform() { return transform; }

    public boolean isLoop() { return loop; }

    public boolean isEnabled() { return enabled; }

    public final int getDelay() { return delay; }

    public final boolean isReverse() { return reverse; }

    public final boolean isSmooth() { return smooth; }

    public static final class Builder {

        /**
         * Defaults used by build for any value never set.
         */
        private int delay = 0;
        private boolean enabled = false;
        private boolean loop = false;
        private boolean smooth = false;
        private int maxCount = 0;
        private boolean reverse = false;
        private Transformation transform;
        /**
         * Scale defaults to 1, unlike the other numeric fields, which default to 0.
         */
        private int scale = 1;


        public Builder() {
        }

        /**
         * Delay and reverse can only be set together; there is no setter for either alone.
         */
        public Builder setDelayAndReverse(int delay, boolean reverse) {
            this.reverse = reverse;
            this.delay = delay;
            return this;
        }

        public Builder setScale(int scale) {
            this.scale = scale;
            return this;
        }
        
        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setSmooth(boolean smooth) {
            this.smooth = smooth;
            return this;
        }

        public Builder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Null is accepted and is also the default when this setter is never called.
         */
        public Builder setTransform(Transformation transform) {
            this.transform = transform;
            return this;
        }

        /**
         * Package-level accessors let the Options constructor read the builder's private fields
         * without getters on the public API.
         */
        static int readScale(Builder builder) {
            return builder.scale;
        }

        static int readDelay(Builder builder) { return builder.delay; }

        static int readMaxCount(Builder builder) { return builder.maxCount; }

        static Transformation readTransform(Builder builder) { return builder.transform; }

        static boolean readReverse(Builder builder) { return builder.reverse; }

        static boolean readLoop(Builder builder) {
            return builder.loop;
        }

        static boolean readEnabled(Builder builder) {
            return builder.enabled;
        }

        static boolean readSmooth(Builder builder) {
            return builder.smooth;
        }

        /**
         * Each call builds a new, independent Options from the builder's current values.
         */
        public Options build() {
            return new Options(this);
        }
    }
}
