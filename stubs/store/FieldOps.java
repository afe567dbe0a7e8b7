// Stand-in for Firebase Firestore's FieldValue, twin named store.FieldOps (fields.FieldOps' callers import this one): ArrayRemove = arrayRemove(list).
package store;

import java.util.List;

public class FieldOps extends firestore.FirestoreIncrement {
    protected FieldOps(com.google.firebase.firestore.FieldValue like) {
        super(like);
    }

    /** arrayRemove(elements of the list) */
    public static class ArrayRemove extends com.google.firebase.firestore.FieldValue {
        public ArrayRemove(List<?> elements) {
            super(arrayRemove(elements.toArray()));
        }
    }
}
