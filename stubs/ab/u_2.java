// Stand-in for Firebase components' OptionalProvider (obfuscated; a = the waiting handler, b = the provider once set).
package ab;

public class u_2<T> implements bd.b_2<T>, bd.a_2<T> {
    public bd.a_2.a_3<T> a;
    @SuppressWarnings("unchecked")
    public volatile bd.b_2<T> b = (bd.b_2<T>) t_2.a;

    @Override
    public T get() {
        return b.get();
    }

    @Override
    public void a(bd.a_2.a_3<T> handler) {
        bd.b_2<T> provider;
        synchronized (this) {
            provider = b;
            if (provider == t_2.a) {
                a = handler;
                return;
            }
        }
        handler.h(provider);
    }
}
