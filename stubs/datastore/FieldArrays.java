// Stand-in for Firebase Firestore's FieldValue, twin named datastore.FieldArrays: union(...) = arrayUnion(...).
package datastore;

public class FieldArrays extends store.FieldOps {
    protected FieldArrays(com.google.firebase.firestore.FieldValue like) {
        super(like);
    }

    public static com.google.firebase.firestore.FieldValue union(Object... elements) {
        return arrayUnion(elements);
    }
}
