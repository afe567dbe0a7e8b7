// Stand-in for FirebaseUI's UserCancellationException (obfuscated).
package s4;

public class k_2 extends r4.f_2 {
    public k_2() {
        super(0);
    }
}
