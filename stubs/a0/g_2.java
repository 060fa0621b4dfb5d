// Stand-in for AndroidX Core's Pools.SynchronizedPool: the simple pool under a lock.
package a0;

public class g_2<T> extends f_2<T> {

    public g_2(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public synchronized T b() {
        return super.b();
    }

    @Override
    public synchronized boolean a(T instance) {
        return super.a(instance);
    }
}
