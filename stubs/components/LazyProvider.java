// Stand-in for Firebase Components' Lazy: asks its provider once, on first use, and keeps the instance.
package components;

import inject.InstanceProvider;

public final class LazyProvider<T> implements InstanceProvider<T> {
    private InstanceProvider<T> provider;
    private volatile T instance;

    public LazyProvider(InstanceProvider<T> provider) { this.provider = provider; }

    @Override
    public T get() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return result;
    }
}
