package pool;

/**
 * The constructor is private, so FlagTracker is the only subclass. Instances come from create().
 */
public abstract class ReleaseTracker {

    /**
     * Creates a new release tracker that can be used at runtime to verify certain types during
     * interactions with pools. Use
     * {@link ReleaseTracker#throwIfReleased()} to throw an
     * {@link IllegalStateException} if your object has previously been released.
     */
    public static ReleaseTracker create() {
        return new FlagTracker();
    }
    /** 设置从池中的释放状态 */
    abstract void setReleased(boolean released);

    /** 判断是否已进入对象池中, 如果在池中抛出异常  */
    public abstract void throwIfReleased();

    private ReleaseTracker() {
    }

    private static class FlagTracker extends ReleaseTracker {
        /**
         * volatile, so a release made on one thread is seen by throwIfReleased on another.
         */
        private volatile boolean released;

        FlagTracker() {
        }

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        @Override
        public void throwIfReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
