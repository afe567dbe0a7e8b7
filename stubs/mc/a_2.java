// Stand-in for Dagger's Lazy (obfuscated name).
package mc;

public interface a_2<T> {
    T get();
}
