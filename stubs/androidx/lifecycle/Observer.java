// Stand-in for androidx.lifecycle's Observer (obfuscated twin: lifecycle.u_2, whose m(value) calls onChanged).
package androidx.lifecycle;

public interface Observer<T> extends u_2<T> {
    void onChanged(T value);

    @Override
    default void m(T value) {
        onChanged(value);
    }
}
