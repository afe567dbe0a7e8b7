// Stand-in for Firebase Firestore's Precondition: NONE, or that the document must exist.
package mutation;

public final class Precondition {
    public static final Precondition NONE = new Precondition();
    public static final Precondition EXISTS = new Precondition();

    private Precondition() {
    }
}
