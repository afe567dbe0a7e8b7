// Stand-in for Firebase components' Provider (obfuscated name).
package bd;

public interface b_2<T> {
    T get();
}
