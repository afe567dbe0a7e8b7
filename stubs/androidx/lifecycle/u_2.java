// Stand-in for androidx.lifecycle's Observer under its obfuscated name: m(value) is onChanged (Observer extends it).
package androidx.lifecycle;

public interface u_2<T> {
    void m(T value);
}
