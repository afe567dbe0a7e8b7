// Stand-in for Play Core's OnCompleteListener (obfuscated; f = onComplete).
package fa;

public interface a_2<T> {
    void f(l_2<T> task);
}
