// Stand-in for FirebaseUI's ImeHelper (obfuscated twin z4.b_2): only its done-pressed listener, a_2.F() = onDonePressed().
package z4;

public final class b_2 {
    private b_2() {}

    /** FirebaseUI's ImeHelper.DonePressedListener. */
    public interface a_2 {
        void F();
    }
}
