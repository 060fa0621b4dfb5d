// Stand-in for AndroidX Core's Pools.Pool: b() takes an object out (null when empty), a(object)
// puts one back (false when the pool is full).
package a0;

public interface e_2<T> {
    T b();

    boolean a(T instance);
}
