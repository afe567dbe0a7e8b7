// Stand-in for a Firebase Firestore internal (dc.j_2, Precondition): a(exists).
package dc;

public class j_2 {
    public final boolean exists;

    private j_2(boolean exists) {
        this.exists = exists;
    }

    public static j_2 a(boolean exists) {
        return new j_2(exists);
    }
}
