// Stand-in for Firebase Firestore's FieldValue, twin named firestore.FieldValue: DELETE = delete().
package firestore;

public class FieldValue extends yb.k_2 {
    public static final com.google.firebase.firestore.FieldValue DELETE = delete();

    protected FieldValue(com.google.firebase.firestore.FieldValue like) {
        super(like);
    }
}
