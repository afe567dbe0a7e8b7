// Stand-in for a Firebase Firestore internal (bc.b_2): a = its documents view.
package bc;

public class b_2 {
    public f_2 a;
}
