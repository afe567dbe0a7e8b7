// Stand-in for Firebase Components' Event (obfuscated xb.a_2): a payload published on the components' event bus.
package xb;

public class a_2<T> {
    public final Class<T> a;
    public final T b;

    public a_2(Class<T> type, T payload) {
        this.a = type;
        this.b = payload;
    }
}
