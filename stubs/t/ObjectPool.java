// Stand-in for ConstraintLayout solver's Pools.SimplePool (obfuscated package t; the second constructor argument is
// R8's id for the classes merged into it).
package t;

public final class ObjectPool<T> {
    private final Object[] pool;
    private int size;

    public ObjectPool(int maxPoolSize, int mergedClassId) { this.pool = new Object[maxPoolSize]; }

    @SuppressWarnings("unchecked")
    public T acquire() {
        if (size == 0) return null;
        T instance = (T) pool[--size];
        pool[size] = null;
        return instance;
    }

    public boolean release(T instance) {
        if (size >= pool.length) return false;
        pool[size++] = instance;
        return true;
    }
}
