/*
 * Returns the instance given at construction from every get call, unchecked.
 */
package app.di.scope;

public final class ConstantProvider<T> implements hh.a_2, mc.a_2<T> {
    public final T instance;

    public ConstantProvider(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
