// Stand-in for Firebase components' Deferred (obfuscated; a_3 = DeferredHandler, h = handle the provider once present).
package bd;

public interface a_2<T> {
    void a(a_3<T> handler);

    interface a_3<T> {
        void h(b_2<T> provider);
    }
}
