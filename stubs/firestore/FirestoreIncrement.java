// Stand-in for Firebase Firestore's FieldValue, twin named firestore.FirestoreIncrement (its callers in datastore, dbutil, firestoreext and app.firestore import this one).
package firestore;

public class FirestoreIncrement extends FieldValues {
    /** serverTimestamp() as a value. */
    public static final com.google.firebase.firestore.FieldValue serverTimestamp = serverTimestamp();
    public static final com.google.firebase.firestore.FieldValue value = serverTimestamp;

    protected FirestoreIncrement(com.google.firebase.firestore.FieldValue like) {
        super(like);
    }

    /** arrayUnion(elements) */
    public static com.google.firebase.firestore.FieldValue of(Object... elements) {
        return arrayUnion(elements);
    }
}
