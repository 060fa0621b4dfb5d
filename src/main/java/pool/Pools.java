package pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;
import androidx.core.util.Pools.SynchronizedPool;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides useful methods to create Pool instances.
 */
public final class Pools {

    /**
     * Provides an opportunity to reset an object before it enters the Pool to ensure that any
     * unnecessary references are cleared, or to verify that the object is safe to add to
     * the pool.
     *
     * @param <T> The type of object this resetter is capable of resetting.
     */
    /**
     * 在对象进入对象池之前重置, 以确保任何不必要的引用被清除, 或者验证该对象是否可以安全的添加到
     * 池中
     */

    public interface Resetter<T> {

        void reset(T object);
    }

    /**
     * Allows any object to determine when it has been released from a Pool and thus if all usages
     * of that object end up releasing it.
     */
    /** 用来判断是否从Pool中释放 */
    public interface Poolable {

        ReleaseTracker getReleaseTracker();
    }

    /**
     * Create a new object.
     *
     * @param <T> The type of objects this Factory is capable of creating.
     */
    /** 创建对象
     * @param <T> 工厂创建的对象的类型
     */
    public interface Factory<T> {

        T create();
    }

    /**
     * Pools built here use the no-op resetter, so a returned object keeps its state. ResettingPool
     * only flips its release flag.
     */
    private static <T extends Poolable> Pool<T> createWithDefaultResetter(Pool<T> pool, Factory<T> factory) {
        return createWithResetter(pool, factory, Pools.<T>defaultResetter());
    }

    private static <T> Pool<T> createWithResetter(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new Pools.ResettingPool<T>(pool, factory, resetter);

    }

    private static <T> Resetter<T> defaultResetter() {
        // The unchecked cast is harmless because the no-op resetter never touches its argument, so
        // one shared instance serves every T.
        return (Resetter<T>) NOOP_RESETTER;
    }

    private static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };
    /** 创建一个SimplePool的对象池; 池的大小是maxPoolSize*/
    public static <T extends Poolable> Pool<T> createSimplePool(int maxPoolSize, Factory<T> factory) {
        return createWithDefaultResetter(new SimplePool<T>(maxPoolSize),factory);
    }
    /** 创建一个SynchronizedPool的对象池; 池的大小是maxPoolSize*/
    public static <T extends Poolable> Pool<T> createSynchronizedPool(int maxPoolSize, Factory<T> factory) {
        return createWithDefaultResetter(new SynchronizedPool<T>(maxPoolSize),factory);
    }

    public static <T> Pool<List<T>> createListPool() {
        // Default capacity is 20 lists.
        return createListPool(20);
    }
    /** 创建一个list对象池 */
    public static <T> Pool<List<T>> createListPool(int maxPoolSize) {
        return
            createWithResetter(
                new SynchronizedPool<List<T>>(maxPoolSize),
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<T>();
                    }
                },
                new Pools.Resetter<List<T>>() {
                    @Override
                    public void reset(List<T> list) {
                        // Clearing happens before the list is offered to the pool, and it happens
                        // even when the pool turns the list away.
                        list.clear();
                    }
                });
    }

    /**
     * Wraps another pool. When the pool is empty, the factory makes a new object. On return, the
     * object is marked released and reset first.
     */
    private static final class ResettingPool<T> implements Pool<T> {

        private final Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        ResettingPool(
                Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null from the wrapped pool means nothing is stored, so the factory supplies a
            // fresh object instead.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    // The message is built but never written to the log.
                    new StringBuilder().append("Created new ").append(result.getClass());
                }
            }

            // Marks the object live before handing it out, so throwIfReleased passes while the
            // caller holds it.
            if (result instanceof Poolable) {
                ((Poolable) result).getReleaseTracker().setReleased(false /*released*/);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // Order matters: the flag is set and the resetter runs before the object is offered.
            // Both happen even if pool.release returns false and drops it.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getReleaseTracker().setReleased(true /*released*/);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

}
