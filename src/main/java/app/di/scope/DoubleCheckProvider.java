package app.di.scope;

/**
 * Provider that obtains its value from the delegate once and caches it, using double-checked locking.
 */
public final class DoubleCheckProvider<T> implements hh.a_2<T>, mc.a_2<T> {
    /**
     * Sentinel meaning "not computed yet". It is distinct from null, so a null result from the
     * delegate is cached like any other value.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Object instance = UNINITIALIZED;
    public volatile hh.a_2<T> delegate;

    public DoubleCheckProvider(hh.a_2<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T get() {
        // Unlocked fast path: a volatile read of instance, so after the first store later callers
        // never take the lock.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Read again under the lock, because another thread may have stored the value
                // between the first check and acquiring the lock.
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // If delegate.get re-entered this get on the same thread and stored a
                    // different object, assertSameInstance throws instead of overwriting it.
                    instance = assertSameInstance(instance, result);

                    // The delegate is no longer needed once the value is cached.
                    delegate = null;
                }
            }
        }
        return (T) result;
    }

    /**
     * Throws an exception if {@code scoped} is already set and is not the same instance as {@code provided}.
     *
     * @return {@code provided}
     */
    public static Object assertSameInstance(Object scoped, Object provided) {
        boolean isInitialized = (scoped != UNINITIALIZED);
        if (isInitialized && scoped != provided) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + scoped
                            + " & "
                            + provided
                            + ". This is likely due to a circular dependency.");
        }
        return provided;
    }
}
