// Stand-in for Play Core's TaskCompletionSource (obfuscated; a = its task).
package fa;

public class i_2<T> {
    public final l_2<T> a = new l_2<>();

    public void b(T result) {
        a.f(result);
    }
}
