// Stand-in for Firebase Firestore's FieldValue, obfuscated twin: a(...) = arrayUnion(...), b = the server-timestamp value.
package yb;

public class k_2 extends com.google.firebase.firestore.FieldValue {
    /** serverTimestamp() */
    public static final e_2 b = new e_2();

    protected k_2(com.google.firebase.firestore.FieldValue like) {
        super(like);
    }

    /** arrayUnion(elements) */
    public static com.google.firebase.firestore.FieldValue a(Object... elements) {
        return arrayUnion(elements);
    }

    /** The server-timestamp value's type. */
    public static final class e_2 extends com.google.firebase.firestore.FieldValue {
        e_2() {
            super(serverTimestamp());
        }
    }
}
