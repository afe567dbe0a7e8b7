// Stand-in for a Firebase Firestore internal (dc.i_2, PatchMutation).
package dc;

public class i_2 extends e_2 {
    public i_2(cc.f_2 key, cc.j_2 value, Object mask, j_2 precondition) {
        super(key);
    }
}
